/*
 * Builds the desktop window configuration, titled and sized 1024 by 512 to match the stages'
 * virtual size, and starts the game on LWJGL with AppnextSimulado; the tests reuse configuracion.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: a 1024x512 window on the game, with the ads and sign-in stand-in of stubs/.
 */
public class Main {
	public static LwjglApplicationConfiguration configuracion() {
		LwjglApplicationConfiguration cfg=new LwjglApplicationConfiguration();
		cfg.title="Catch Fruits";
		cfg.width=1024;
		cfg.height=512;
		return cfg;
	}

	public static void main(String[] args) {
		new LwjglApplication(new Juego(new AppnextSimulado()), configuracion());
	}
}
