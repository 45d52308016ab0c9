/*
 * Static helpers that build StatsEvent records from the shared StatsManager and report them.
 * recordStartTime and recordEnd form a timing pair keyed by an int: the start stores the current
 * time in StatsTimer.startTimes, and the end reports the elapsed milliseconds and removes the key.
 * The other helpers report a single value, a GSLB result or an error classified through cu, or
 * attach a BindingStatsListener to a connection.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

import java.io.IOException;
import java.util.Hashtable;

public abstract class StatsReporter {

  public static final int pingRttKey = StatsEventType.PING_RTT.getValue();
  public static long lastReportTime = 0L;

  public static synchronized void recordStartTime(int statsKey) {
    // Keys must be below 16777215; a larger key is only logged, so a later recordEnd for it finds
    // no start time.
    if (statsKey < 16777215) {
      StatsTimer.startTimes.put(statsKey, System.currentTimeMillis());
    } else {
      PushLog.log("stats key should less than 16777215");
    }
  }

  public static void recordStat(int key, int type, int value, String host) {
    StatsManager manager = StatsHolder.instance;
    StatsEvent event = manager.newEvent();
    event.setCategory((byte) 0);
    event.setEventType(key);
    event.setValue(type);
    event.host = host;
    event.setExtra(value);
    manager.report(event);
  }

  /**
   * Synchronized on the class together with recordStartTime, so the check, read and remove on the
   * shared table happen as one step. For example, a start at 1000 ms and an end at 1250 ms reports
   * a value of 250.
   */
  public static synchronized void recordEnd(int key, int value, String host) {

    long endTime = System.currentTimeMillis();
    Hashtable<Integer, Long> map = StatsTimer.startTimes;
    if (map.containsKey(key)) {
      long startTime = map.get(key).longValue();
      StatsManager manager = StatsHolder.instance;
      StatsEvent event = manager.newEvent();
      event.setEventType(key);
      event.setValue((int) (((endTime - startTime))));
      event.host = host;
      // A negative value means no extra is set on the event.
      if (value > -1) {
        event.setExtra(value);
      }
      manager.report(event);
      map.remove(Integer.valueOf(key));
    } else {
      PushLog.log("stats key not found");
    }
  }


  public static void addBindingStat(XMPushService xmpushService, com.xiaomi.push.service.a connection) {
    BindingStatsListener event = new BindingStatsListener();
    event.done = false;
    event.service = xmpushService;
    event.client = connection;
    event.status = ConnectionStatus.binding;
    connection.o.add(event);
    event.connectionInfo = xmpushService.a_15();
  }

  public static void recordGslbResult(String gslbFallbackHost, int cost, IOException exception) {

    StatsManager manager = StatsHolder.instance;
    StatsEvent stat = manager.newEvent();
    if (StatsManager.current() != null) {
        XMPushService service = StatsManager.current().service;
        XMPushService currentService = StatsManager.current().service;
        stat.setExtra((NetworkState.isConnected()) ? 1 : 0);
    }
    // A positive cost counts as success and is reported with the host. Zero or less is treated as
    // a failure, and the event type and annotation are taken from the pair cu builds from the
    // exception.
    if (cost > 0) {
      stat.setEventType(StatsEventType.GSLB_REQUEST_SUCCESS.getValue());
      stat.host = gslbFallbackHost;
      stat.setValue(cost);
      manager.report(stat);
      return;
    }
    try {
      ValuePair
          exceptionInfo = cu.a(exception);
      stat.setEventType(((StatsEventType) exceptionInfo.first).getValue());
      stat.annotation = (String) exceptionInfo.second;
      stat.host = gslbFallbackHost;
      manager.report(stat);
    } catch (NullPointerException e0) {

    }

  }

  public static void recordErrorStat(String host, Exception exe) {
    try {
      ValuePair exceptionString = cu
          .e(exe);
      StatsManager manager = StatsHolder.instance;
      StatsEvent stat = manager.newEvent();
      // The pair from cu supplies the event type first and the annotation text second.
      stat.setEventType(((StatsEventType) exceptionString.first).getValue());
      stat.annotation = (String) exceptionString.second;
      stat.host = host;
      if (StatsManager.current() != null) {
        XMPushService service = StatsManager.current().service;
        XMPushService currentService = StatsManager.current().service;
        stat.setExtra((NetworkState.isConnected()) ? 1 : 0);
      }
      manager.report(stat);
    } catch (NullPointerException e0) {

    }
  }
}
