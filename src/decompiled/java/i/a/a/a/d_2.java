/*
 * Declares an empty abstract class that has no members of its own.
 */
package i.a.a.a;

public abstract class d_2 {

}
