package app.base;

/**
 * Pairs a payload with the code of the request that made it.
 */
public class Result {
	private Object data;
	private Integer requestCode;

	public Result(Object data, Integer requestCode) {
		this.data = data;
		this.requestCode = requestCode;
	}

	public Object getData() {
		return data;
	}

	public Integer getRequestCode() {
		return requestCode;
	}
}
