/*
 * Holds a presenter's model and the last error set on it, plus a no-op reset that subclasses may
 * override. The model stays null when the no-argument constructor is used.
 */
package mvp.base;

public abstract class BasePresenter<K extends Refreshable> {

    private Exception error;
    private K model;

    public BasePresenter(K model) {
        this.model = model;
    }

    public BasePresenter() {
    }

    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public K getModel() {
        return model;
    }

    public void setModel(K model) {
        this.model = model;
    }

    public void reset() {

    }
}
