package com.dalsatro.secure.app;

/**
 * The uncaught-exception handler that was in place before the application installed its own.
 */
public final class BaseApp {

    public static Thread.UncaughtExceptionHandler previousHandler;
}
