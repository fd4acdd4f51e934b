/*
 * Generic wrapper for one request set at construction; the no-arg form leaves getRequest returning
 * null.
 */
package ru.mw.postpay.model.UserActions;

public class UserAction<T>{
    private T mRequest;

    public UserAction(){
    }

    public UserAction(T request) {
        mRequest = request;
    }

    public T getRequest(){
        return mRequest;
    }
}
