package app.abtest.config;

/**
 * 配置项解析器
 *
 * @param <T> config 的数据类型
 */
public interface ConfigParser<T> {
}
