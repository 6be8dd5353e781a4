/*
 * Declares an abstract base whose protected constructor lets only subclasses create instances.
 */
package i.a.a.a;

public abstract class b {

    protected b() {
    }

}
