package ui.base.queue;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * A blocking queue that hands out the newest task first.
 */
public class LifoBlockingQueue<E> extends LinkedBlockingDeque<E> {

    @Override
    public boolean offer(E e) {
        return offerFirst(e);
    }
}
