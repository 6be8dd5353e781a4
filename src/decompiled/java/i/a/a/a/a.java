/*
 * Lists five named constants; f_2 in h.a.a.a refers to LATEST when its flag f is set.
 */
package i.a.a.a;

public enum a {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST
}
