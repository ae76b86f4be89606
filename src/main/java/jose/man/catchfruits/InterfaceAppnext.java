/*
 * Two platform callbacks, loginface and intersticial, with no arguments or results.
 */
package jose.man.catchfruits;

public interface InterfaceAppnext {
    void loginface();
    void intersticial();
}
