/*
 * Declares no members and only implements the interface p.
 */
package app.health.ui;

public class DecoratorBase implements d.k.a.p {}
