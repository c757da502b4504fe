// Stand-in for the ByteDance content (DP) SDK's internal EventListener (renamed package kept, as the caller uses it).
package media.sdk.core.internal.widget.event;

public interface EventListener {
    void onEvent(Event event);
}
