/*
 * load calls AbTestHelper.reportSid with sid 51 to request A/B test configuration, parsed by
 * ControlConfigParser and delivered to a listener that overrides nothing.
 */
package app.ads.data;

import android.content.Context;

import app.abtest.config.AbTestHelper;
import app.abtest.config.ControlConfig;
import app.abtest.config.ControlConfigParser;
import app.cache.schedule.TimedTask;

public class AdLoader {
    public static void load(Context ctx, TimedTask timedTask, CacheStorage storage) {

        // 请求AB测试配置
        AbTestHelper.reportSid(ctx, 51, new AbTestHelper.AbTestListener<ControlConfig>() {
        }, new ControlConfigParser());
    }


}
