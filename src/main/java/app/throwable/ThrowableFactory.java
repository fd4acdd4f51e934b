package app.throwable;

public class ThrowableFactory<T extends Throwable> {

    private Class throwableClass;

    public ThrowableFactory(Class<? extends Throwable> throwableClass){
        this.throwableClass = throwableClass;
    }

    // Falls back to a plain Throwable when the class cannot be instantiated.
    public Throwable create(){
        try {
            // Needs an accessible no-argument constructor; otherwise the catch below returns a
            // plain Throwable.
            return (Throwable) throwableClass.newInstance();
        } catch (Exception e) {
            return new Throwable();
        }
    }
}
