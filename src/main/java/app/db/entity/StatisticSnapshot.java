/*
 * Plain mutable record of a long rowId, a data string and two int fields, failedType and
 * failedCount, that start at 0; public fields and accessors read and write the same values.
 */
package app.db.entity;

public class StatisticSnapshot implements StatisticEntity {
	public long rowId;

	public String data;

	public int failedType = 0;
	public int failedCount = 0;

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public void setFailedType(int failedType) {
		this.failedType = failedType;
	}

	public long getRowId() {
		return rowId;
	}

	public int getFailedType() {
		return failedType;
	}

	public String getData() {
		return data;
	}

	public int getFailedCount() {
		return failedCount;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setFailedCount(int failedCount) {
		this.failedCount = failedCount;
	}
}
