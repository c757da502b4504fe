package app.config.parser;

public interface DataParser {
    // Implementors override one of the two names; ConfigManager calls parse.
    default void parse2(String data) {
        parse(data);
    }

    default void parse(String data) {
        parse2(data);
    }
}
