// Stand-in for d.k.a.p, an interface with no methods from an unidentified obfuscated library.
package d.k.a;

public interface p {
}
