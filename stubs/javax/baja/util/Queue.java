// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.util;

import java.util.LinkedList;

public class Queue
{
  public synchronized void enqueue(Object o)
  {
    items.add(o);
    notifyAll();
  }

  /** The next item, or null when none comes within the wait. */
  public synchronized Object todo(long millis) throws InterruptedException
  {
    if (items.isEmpty()) wait(millis);
    return items.poll();
  }

  private final LinkedList<Object> items = new LinkedList<>();
}
