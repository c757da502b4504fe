// Stand-in for the ByteDance content (DP) SDK's internal Event (renamed package kept, as the caller uses it): what EventCenter
// hands its listeners.
package media.sdk.core.internal.widget.event;

public class Event {
}
