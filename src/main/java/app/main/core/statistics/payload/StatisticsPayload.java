package app.main.core.statistics.payload;

/**
 * 购买用户数据上报后通过 EventBus 发送的事件
 */
public class StatisticsPayload {
}
