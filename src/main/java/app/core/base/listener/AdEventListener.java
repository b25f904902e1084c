package app.core.base.listener;

import app.core.base.data.AdRepository;

/**
 * Told of ad events registered through AdEvents.
 */
public interface AdEventListener {

    enum Status { LOADED }

    void onAdEvent(Status status, AdRepository.AdType adType, AdRepository.AdInfo adInfo);
}
