package app.language;

/**
 * One language of the catalogue: a built-in locale of the app, or a pack listed by the language
 * server (its code, name, content hash and download url), with where it lives and whether it is
 * the one in use (state 1).
 */
public class LanguagePack {

    public String languageCode;
    public String language;
    public String path;
    public String hash;
    public String url;
    public boolean builtin;
    public boolean installed;
    public int state;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isBuiltin() {
        return builtin;
    }

    public void setBuiltin(boolean builtin) {
        this.builtin = builtin;
    }

    /**
     * A built-in language is always there; a listed pack once its strings were downloaded.
     */
    public boolean isInstalled() {
        return builtin || installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Takes over what the server lists for the same code: name, hash, url and path. Whether it is
     * installed or in use stays as it was.
     */
    public void update(LanguagePack pack) {
        if (pack == null) {
            return;
        }
        if (pack.language != null) {
            this.language = pack.language;
        }
        this.hash = pack.hash;
        this.url = pack.url;
        this.path = pack.path;
    }

    @Override
    public String toString() {
        return "LanguagePack{" + languageCode + ", " + language + ", builtin=" + builtin
                + ", installed=" + isInstalled() + ", state=" + state + "}";
    }
}
