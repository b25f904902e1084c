package app.ads.cache.events;

/**
 * The ad count of an ad unit ran out.
 */
public class AdCountEvent {

    public final String key;

    public AdCountEvent(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "AdCountEvent{key='" + key + "'}";
    }
}
