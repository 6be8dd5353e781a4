package i.a.a.a;

public abstract class h_2 {

    /**
     * Protected, so instances come only from subclasses or code in this package.
     */
    protected h_2() {
    }

}
