// App's own class, missing from the first commit: EventBus message posted after a theme change.
package qz.panda.com.qhd2.EventBusMessage;

public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
