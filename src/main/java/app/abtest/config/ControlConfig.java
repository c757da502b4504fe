/*
 * Serializable A/B control config with five public int fields: level, sample rate, splash-ad
 * duration, splash style and intervention point. Each is read through a plain getter, and each
 * defaults to zero.
 */
package app.abtest.config;

import java.io.Serializable;

public class ControlConfig extends ConfigBase implements Serializable {
    public int level;//管控等级
    public int sampleRate;//抽样率
    public int duration;// 首屏广告展示时间
    public int style;// 首屏样式
    public int position;// 干预点

    public int getLevel() {
        return level;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getDuration() {
        return duration;
    }

    public int getStyle() {
        return style;
    }

    public int getPosition() {
        return position;
    }
}
