/*
 * Pairs a payload with the request code that tells the receiver which loader sent it; neither
 * value changes after construction.
 */
package app.base;

public class Result<T> {
	private T data;
	private Integer requestCode;

	public Result(T data, Integer requestCode) {
		this.data = data;
		this.requestCode = requestCode;
	}

	public T getData() {
		return data;
	}

	public Integer getRequestCode() {
		return requestCode;
	}
}
