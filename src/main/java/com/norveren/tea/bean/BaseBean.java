package com.norveren.tea.bean;

/**
 * The reply shape most server calls share: status ("true" on success), message, and the payload
 * data, whose type the subclass gives. Some list replies also carry sum.
 */
public class BaseBean<T> {
    private String status;
    private String message;
    private T data;
    private String sum;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
