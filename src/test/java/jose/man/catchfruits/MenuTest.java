/*
 * Checks the menu. A first start with cleared preferences stores pantalla 1, 5 lives, no saved
 * lives, and full music and sound. Stored values survive the next menu. The images at (50,250) and
 * (50,150) swap between on and off while storing 1 or 0. The Facebook image logs a login call, and
 * the first BotonMovimiento opens the map.
 */
package jose.man.catchfruits;

import static jose.man.catchfruits.Partida.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuTest {
	/** The menu's image whose lower left corner is at (x, y). */
	static Image imagenEn(float x, float y) {
		for (Image i : actores(Image.class)) if (i.getX() == x && i.getY() == y) return i;
		throw new AssertionError("no image at " + x + "," + y);
	}

	@Test
	public void elPrimerArranqueSiembraLasPreferenciasYElSegundoLasGuarda() {
		arrancar();
		enJuego(new Runnable() {
			@Override
			public void run() {
				// The clear runs between frames, so the next menu sees empty preferences and has
				// to seed them.
				pref().clear();
				pref().flush();
			}
		});
		menu();
		assertEquals(1, pref().getInteger("pantalla"));
		assertEquals(5, pref().getInteger("vidas"));
		assertEquals(0, pref().getInteger("contenedor"));
		assertEquals(1f, pref().getFloat("musica"), 0);
		assertEquals(1f, pref().getFloat("sonido"), 0);

		guardar("pantalla", 7, "vidas", 2, "contenedor", 3, "musica", 0f, "sonido", 0f);
		menu();
		assertEquals(7, pref().getInteger("pantalla"));
		assertEquals(2, pref().getInteger("vidas"));
		assertEquals(3, pref().getInteger("contenedor"));
		// Music stored as 0 makes the menu open with the static music at volume 0 and the off
		// images in place.
		assertEquals(0f, MenuScreen.musica.getVolume(), 0);
		Image musica = imagenEn(50, 250), sonidos = imagenEn(50, 150);
		assertEquals(campo(pantalla(), "btnMusicaOff"), ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) musica.getDrawable()).getRegion().getTexture());
		assertEquals(campo(pantalla(), "btnSonidosOff"), ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) sonidos.getDrawable()).getRegion().getTexture());
	}

	@Test
	public void elBotonDeMusicaApagaYEnciende() {
		arrancar();
		guardar("musica", 1f);
		menu();
		Image encendido = imagenEn(50, 250);
		tocar(encendido);
		// Tapping replaces the image on the stage, so the off button is looked up anew at the same
		// place.
		Image apagado = imagenEn(50, 250);
		assertFalse(enEscena(encendido));
		assertEquals(0f, MenuScreen.musica.getVolume(), 0);
		assertEquals(0f, pref().getFloat("musica"), 0);
		tocar(apagado);
		assertTrue(enEscena(encendido));
		assertFalse(enEscena(apagado));
		assertEquals(1f, MenuScreen.musica.getVolume(), 0);
		assertEquals(1f, pref().getFloat("musica"), 0);
	}

	@Test
	public void elBotonDeSonidosApagaYEnciende() {
		arrancar();
		guardar("sonido", 1f);
		menu();
		Image encendido = imagenEn(50, 150);
		tocar(encendido);
		Image apagado = imagenEn(50, 150);
		assertFalse(enEscena(encendido));
		assertEquals(0f, pref().getFloat("sonido"), 0);
		tocar(apagado);
		assertTrue(enEscena(encendido));
		assertEquals(1f, pref().getFloat("sonido"), 0);
	}

	@Test
	public void elBotonDeFacebookLlegaAlSustituto() {
		menu();
		int antes = registro.length();
		tocar(imagenEn(900, 15));
		assertTrue(registro.indexOf("Appnext: loginface", antes) >= 0);
	}

	@Test
	public void jugarAbreElMapa() {
		menu();
		tocar(actores(BotonMovimiento.class).get(0));
		esperar(MapScreen.class, 5000);
	}
}
