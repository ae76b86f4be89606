/*
 * Each test starts a level through the static Partida helpers, waits with listo, then drops fruit
 * or bombs into boxes with meter. It then checks screen fields looked up by name with campo, the
 * counters read by cuenta, and whether the lose overlay shows. The current screen can change
 * between steps, so actors are looked up again instead of kept.
 */
package jose.man.catchfruits;

import static jose.man.catchfruits.Partida.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** The rules that levels 11 to 20 add: bombs, worm fruit, guard boxes, moving boxes, the time counter. */
public class Reglas11a20Test {
	/**
	 * Reads the named field from whatever screen is current at call time, so each call follows a
	 * screen change such as a retry.
	 */
	static Actor actor(String campo) {
		return campo(pantalla(), campo);
	}

	@Test
	public void unaBombaEnUnaCajaLaQuitaYPierdeEnElActo() {
		nivel(11, 5);
		listo();
		meter("bom", actor("caja3"));
		assertTrue(muestra("lose"));
		// Losing to a bomb removes the hit box with its icon and counter, while the other boxes
		// stay.
		for (String parte : new String[] {"caja3", "imgObj3", "punt3"}) assertFalse(parte, enEscena(actor(parte)));
		assertTrue(enEscena(actor("caja")));
		// One life is spent: 4, down from the 5 passed to nivel.
		assertEquals(4, pref().getInteger("vidas"));
	}

	@Test
	public void laFrutaConGusanoDeUnaCajaLaVaciaYLaDeOtraEsFalta() {
		nivel(14, 5);
		listo();
		meter("pina", actor("caja"));
		meter("pina", actor("caja"));
		assertEquals(4, cuenta("punt"));
		// Two pineapples left the counter at 4; the worm pineapple into that same box raises it to
		// 6 and puts back the empty box texture.
		meter("pinagus", actor("caja"));
		assertEquals(6, cuenta("punt"));
		assertSame(juego.assets.manager.get("imagenes/cajas/caja.png", Texture.class), campo(actor("caja"), "objetoTexture"));
		assertEquals(2, cuenta("puntfouls"));
		// A worm pear in a box that is not its own lowers the fouls from 2 to 1 and leaves punt
		// unchanged.
		meter("peragus", actor("caja"));
		assertEquals(1, cuenta("puntfouls"));
		assertEquals(6, cuenta("punt"));
		assertFalse(muestra("lose"));
	}

	@Test
	public void enElNivel18LaBombaRompeUnaCajaGuardiaSinFaltaYEnLaCajaPierde() {
		nivel(18, 5);
		listo();
		// On level 18 caja2 takes a bomb with no foul and no loss, while a pear in caja3 loses.
		meter("bom", actor("caja2"));
		assertFalse(enEscena(actor("caja2")));
		assertEquals(0, cuenta("puntfouls"));
		assertFalse(muestra("lose"));
		meter("pera", actor("caja3"));
		assertTrue(muestra("lose"));

		// The lost screen is kept so esperarOtra can wait until retry replaces it.
		AbstractScreen perdida = pantalla();
		pulsar("retry");
		esperarOtra(perdida);
		listo();
		meter("bom", actor("caja"));
		assertTrue(muestra("lose"));
		assertFalse(enEscena(actor("caja")));
	}

	@Test
	public void enElNivel20LasCajasCambianDeSitioConSusIconosYContadores() {
		nivel(20, 5);
		listo();
		meter("naranja", actor("caja"));
		// After one orange the box sits at (490, 5), and its icon and counter must have moved with
		// it.
		assertEquals(490, actor("caja").getX(), 0);
		assertEquals(5, actor("caja").getY(), 0);
		for (String k : new String[] {"", "2", "3", "4"}) {
			Actor caja = actor("caja" + k);
			assertEquals(k, caja.getX(), actor("imgObj" + k).getX(), 0);
			assertEquals(k, caja.getX() + 60, actor("punt" + k).getX(), 0);
			assertEquals(k, caja.getY() < 100, actor("punt" + k).getY() < 100);
		}
		assertEquals(4, cuenta("punt"));
		// the box took its place: the next orange goes where it stands now
		meter("naranja", actor("caja"));
		// The counter drops from 4 to 3, so the drop landed on the box at its new place.
		assertEquals(3, cuenta("punt"));
	}

	@Test
	public void enElNivel12CadaFrutaLanzadaQueSaleQuitaTiempo() {
		nivel(12, 5);
		listo();
		final FrutasActor[] f = {fruta("pera"), fruta("uvas"), fruta("ciruela")};
		final int antes = cuenta("puntfouls");
		enJuego(new Runnable() {
			@Override
			public void run() {
				// Launched from x 1100 with no speed, each fruit leaves the screen at once and
				// costs time.
				for (FrutasActor x : f) lanzarYa(x, 1100, 200, 0, 0);
			}
		});
		frames(2);
		int menos = antes - cuenta("puntfouls");
		// Two frames may also let one timer tick pass, so a drop of 3 or 4 is accepted.
		assertTrue("dropped " + menos, menos == 3 || menos == 4);

		// two at once from 1 s still end the round
		final FrutasActor[] g = {fruta("pera"), fruta("uvas")};
		enJuego(new Runnable() {
			@Override
			public void run() {
				((PuntuacionActor) campo(pantalla(), "puntfouls")).puntuacion = 1;
				for (FrutasActor x : g) lanzarYa(x, 1100, 200, 0, 0);
			}
		});
		frames(2);
		assertTrue(muestra("lose"));
	}
}
