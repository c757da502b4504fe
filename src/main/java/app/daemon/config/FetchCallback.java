package app.daemon.config;

/**
 * What a ConfigFetcher reports to its ConfigAction's owner.
 */
public abstract class FetchCallback {

    /**
     * A fetch failed (network error, HTTP error, or an answer that does not decode). Returns the
     * number of this retry, or -1 for none; the fetcher retries while the number is at most max.
     */
    public abstract int onFailure(int max, Exception e);

    /**
     * The network is connected again after a change (CONNECTIVITY_ACTION), on the main thread.
     */
    public abstract void onSuccess();

    /**
     * The answer of a fetch: the HTTP code and the decrypted body, a JSON object of the asked keys
     * (decimal strings), each value the JSON text its parser reads. Called on the fetch thread.
     */
    public abstract void onResponse(int code, String response);
}
