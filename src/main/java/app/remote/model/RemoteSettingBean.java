package app.remote.model;

/**
 * One remote setting: its name and its value text. It counts as active once it has a value.
 */
public class RemoteSettingBean {
    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isActive() {
        return value != null && value.length() > 0;
    }
}
