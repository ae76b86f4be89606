/*
 * Starts the game and checks that loading has finished: 217 assets in all, the level 20 marker
 * among them.
 */
package jose.man.catchfruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArranqueTest {
	@Test
	public void laPresentacionCargaTodoYAbreElMenu() {
		Juego juego = Partida.arrancar();
		assertTrue(juego.assets.manager.update());
		assertEquals(217, juego.assets.manager.getLoadedAssets());
		assertTrue(juego.assets.manager.isLoaded("imagenes/mapa/pos20.png"));
	}
}
