package ad.block.model;

/**
 * One blocked host, a row of table block_record. id stays 0 until the row is inserted; Room then
 * assigns it (AUTOINCREMENT) and fills it when the row is read back.
 */
public class BlockRecord {
    public long id;

    public String url;

    public BlockRecord(String url) {
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "BlockRecord{id=" + id + ", url=" + url + "}";
    }
}
