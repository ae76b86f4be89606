/*
 * Creates the asset Manager only in create, once the platform has started, so assets is null
 * before that; it then shows the splash screen.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.Game;

/**
 * The game. It holds the asset Manager that every screen and actor reads from, and the platform's
 * ads and sign-in (appnext), handed in by whoever starts it. It opens on the splash screen.
 */
public class Juego extends Game {
	public Manager assets;
	public InterfaceAppnext appnext;

	public Juego(InterfaceAppnext appnext) {
		this.appnext=appnext;
	}

	@Override
	public void create() {
		assets=new Manager();
		setScreen(new SplahScreen(this));
	}
}
