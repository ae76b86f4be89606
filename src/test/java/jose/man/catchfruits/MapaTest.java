/*
 * Drives the map screen through Partida. Each test stores progress, lives, saved lives and the
 * time of the last loss, and opens the map. It then taps markers, the heart, the dialog and the
 * menu button, and reads back the stored preferences and the actors on the stage. Lives come back
 * one per 600 seconds, up to 5, shown by a RelojActor counting down and by the heart's vidasN
 * image.
 */
package jose.man.catchfruits;

import static jose.man.catchfruits.Partida.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.TimeUtils;

public class MapaTest {

	/**
	 * Looks up an already loaded texture, so a test can compare by identity with what an actor
	 * draws.
	 */
	static Texture textura(String ruta) {
		return juego.assets.manager.get(ruta, Texture.class);
	}

	static ObjetoFondoActor corazon(MapScreen m) {
		return campo(m, "corazon");
	}

	/**
	 * Returns the first RelojActor on the stage, or null when there is none, which the tests take
	 * to mean all five lives are held.
	 */
	static RelojActor reloj() {
		List<RelojActor> l = actores(RelojActor.class);
		return l.isEmpty() ? null : l.get(0);
	}

	/** Taps a and checks, a moment later, that the map is still the screen. */
	static void tocarSinEfecto(MapScreen m, Actor a) {
		tocar(a);
		// The 300 ms pause gives a screen change time to happen, so a tap that did open something
		// would be caught.
		dormir(300);
		assertSame(m, juego.getScreen());
	}

	@Test
	public void lasMarcasLleganHastaLaPantallaYLaCamionetaConduceHastaLaUltima() {
		MapScreen m = mapaCon(13, 5, 0, 0);
		List<PosicionActor> marcas = actores(PosicionActor.class);
		assertEquals(13, marcas.size());
		for (int k = 1; k <= 13; k++) assertTrue(marcas.contains(campo(m, "pos" + k)));
		CamionetaActor camion = campo(m, "camion");
		assertEquals(785, camion.getX(), 5);
		// 3.3 s is long enough for the truck to finish its drive, so the exact position shows it
		// stopped at the last reached marker.
		dormir(3300);
		assertEquals(655, camion.getX(), 0.01);
		assertEquals(375, camion.getY(), 0.01);
	}

	@Test
	public void soloLasPantallas12a16UsanLaCamionetaAlReves() {
		// Levels 12 to 16 use the mirrored truck image; 11 and 17 lie just outside that range and
		// use the normal one.
		for (int n : new int[] {11, 12, 16, 17}) {
			CamionetaActor camion = campo(mapaCon(n, 5, 0, 0), "camion");
			String esperado = n == 11 || n == 17 ? "camion" : "camionmirror";
			assertSame("pantalla " + n, textura("imagenes/camioneta/" + esperado + ".png"), camion.camioneta.getKeyFrame(0).getTexture());
		}
	}

	@Test
	public void cadaMarcaAbreSuNivel() throws Exception {
		for (int k = 1; k <= 20; k++) {
			MapScreen m = mapaCon(20, 5, 0, 0);
			tocar(campo(m, "pos" + k));
			// Marker 1 opens the tutorial; every other marker opens its PantallaKScreen, found by
			// name, so all twenty classes must exist.
			Class<?> nivel = k == 1 ? ExplainScreen.class : Class.forName("jose.man.catchfruits.Pantalla" + k + "Screen");
			esperar(nivel, 5000);
		}
	}

	@Test
	public void sinVidasOConUnDialogoAbiertoNadaSeAbre() {
		// With 0 lives no marker opens; with the heart's dialog open, neither the markers nor the
		// menu button react.
		MapScreen m = mapaCon(3, 0, 0, 0);
		assertEquals(0, pref().getInteger("vidas"));
		tocarSinEfecto(m, campo(m, "pos1"));
		tocarSinEfecto(m, campo(m, "pos3"));

		m = mapaCon(3, 2, 0, 0);
		tocar(corazon(m));
		assertTrue(enEscena((Image) campo(m, "imgcuadro")));
		tocarSinEfecto(m, campo(m, "pos1"));
		tocarSinEfecto(m, campo(m, "menu"));
	}

	@Test
	public void lasVidasVuelvenConElRelojYElCorazonLasSigue() {
		// 1300 s since a loss at 1 life gives two lives back (1300 / 600 = 2), making 3, with 600
		// - 100 = 500 s left to the next one.
		MapScreen m = mapaCon(1, 1, 0, 1300);
		assertEquals(3, pref().getInteger("vidas"));
		RelojActor reloj = reloj();
		assertEquals(500, reloj.puntuacion, 1);
		assertSame(textura("imagenes/fondos/vidas3.png"), corazon(m).getTextureObjeto());
		// A countdown of 1 runs out within the 2.2 s wait; it gives a life and restarts at 600.
		reloj.puntuacion = 1;
		dormir(2200);
		assertEquals(4, pref().getInteger("vidas"));
		assertSame(textura("imagenes/fondos/vidas4.png"), corazon(m).getTextureObjeto());
		assertEquals(600, reloj.puntuacion, 2);
		// the refilled heart still opens the panel
		tocar(corazon(m));
		assertTrue(enEscena((Image) campo(m, "imgcuadro")));
		tocar((Actor) campo(m, "close"));
		reloj.puntuacion = 1;
		dormir(2200);
		assertEquals(5, pref().getInteger("vidas"));
		assertSame(textura("imagenes/fondos/vidas5.png"), corazon(m).getTextureObjeto());
		// Once 5 lives are held, the clock is taken off the stage.
		assertFalse(enEscena(reloj));
	}

	@Test
	public void elTemporizadorDaUnaVidaPorCada600Segundos() {
		// lives stored, seconds since the loss: lives then, seconds to the next one (0: full)
		long[][] casos = {{2, 0, 2, 600}, {2, 599, 2, 1}, {1, 600, 2, 600}, {1, 1200, 3, 600}, {1, 1800, 4, 600},
				{1, 2400, 5, 0}, {3, 1300, 5, 0}, {0, 3000, 5, 0}, {2, -5000, 5, 0}};
		// Worked case {1, 1800, 4, 600}: 1800 / 600 = 3 lives back, 1 + 3 = 4, and with no
		// remainder the next life is a full 600 s away. The last case stores a loss time in the
		// future, and that too ends with all 5 lives.
		for (long[] c : casos) {
			mapaCon(1, (int) c[0], 0, c[1]);
			String caso = c[0] + " vidas, " + c[1] + " s";
			assertEquals(caso, c[2], pref().getInteger("vidas"));
			// A short wait lets the screen place its clock before it is read.
			dormir(100);
			RelojActor reloj = reloj();
			if (c[3] == 0) assertEquals(caso, null, reloj);
			else assertEquals(caso, c[3], reloj.puntuacion, 1);
		}
	}

	/**
	 * Calls the map's resume on the render thread, as the platform does when the app comes back.
	 */
	static void reanudar(final MapScreen m) {
		enJuego(new Runnable() {
			@Override
			public void run() {
				m.resume();
			}
		});
	}

	@Test
	public void alVolverSeRehaceLaCuentaAtrasYSeCierraElDialogo() {
		MapScreen m = mapaCon(1, 2, 1, 0);
		tocar(corazon(m));
		assertTrue(enEscena((ObjetoFondoActor) campo(m, "vidamas")));
		// Moving the loss 700.5 s back returns one life (2 to 3) and leaves 600 - 100.5, about 500
		// s.
		guardar("pierde", TimeUtils.millis() - 700500);
		reanudar(m);
		assertEquals(3, pref().getInteger("vidas"));
		assertEquals(500, reloj().puntuacion, 1);
		assertEquals(1, actores(RelojActor.class).size());
		for (String parte : new String[] {"imgcuadro", "imgcuadro2", "vidamas", "close"}) assertFalse(parte, enEscena((Actor) campo(m, parte)));
		// the life that came back is not given again
		reanudar(m);
		assertEquals(3, pref().getInteger("vidas"));
		assertEquals(500, reloj().puntuacion, 1);
	}

	@Test
	public void unaVidaDadaNoSeDaOtraVezAlVolverAlMapa() {
		// 700 s at 3 lives gives 4, with 500 s left; opening the map again must not count those
		// 700 s a second time.
		mapaCon(1, 3, 0, 700);
		assertEquals(4, pref().getInteger("vidas"));
		mapa();
		assertEquals(4, pref().getInteger("vidas"));
		assertEquals(500, reloj().puntuacion, 1);
		// given by the clock on the map
		mapaCon(1, 3, 0, 598);
		// After the map's own clock gives the fourth life, reopening the map shows a countdown
		// near 600 rather than another life.
		dormir(2500);
		assertEquals(4, pref().getInteger("vidas"));
		mapa();
		assertEquals(4, pref().getInteger("vidas"));
		assertEquals(599, reloj().puntuacion, 1);
	}

	@Test
	public void lasVidasGuardadasSeCambianPorVidas() {
		// With two saved lives, each tap on vidamas moves one from contenedor to vidas; at 5 lives
		// the third tap shows the full-heart panel imgcuadro3 instead.
		MapScreen m = mapaCon(1, 3, 2, 0);
		tocar(corazon(m));
		ObjetoFondoActor vidamas = campo(m, "vidamas");
		assertTrue(enEscena(vidamas));
		tocar(vidamas);
		assertEquals(4, pref().getInteger("vidas"));
		assertEquals(1, pref().getInteger("contenedor"));
		assertSame(textura("imagenes/fondos/vidas4.png"), corazon(m).getTextureObjeto());
		tocar(vidamas);
		assertEquals(5, pref().getInteger("vidas"));
		assertEquals(0, pref().getInteger("contenedor"));
		// at 5 lives the panel says the heart is full
		tocar(vidamas);
		assertTrue(enEscena((Image) campo(m, "imgcuadro3")));
		assertFalse(enEscena(vidamas));
		tocar((Actor) campo(m, "close"));
		for (String parte : new String[] {"imgcuadro", "imgcuadro2", "imgcuadro3", "imgface"}) assertFalse(parte, enEscena((Image) campo(m, parte)));
		assertFalse(enEscena((Actor) campo(m, "close")));
		// After closing, marker 1 still opens, so the closed dialog leaves nothing blocking the
		// map.
		tocar(campo(m, "pos1"));
		esperar(ExplainScreen.class, 5000);
	}

	@Test
	public void sinVidasGuardadasElDialogoOfreceFacebook() {
		// With contenedor 0 the dialog shows the box image and the Facebook button in place of
		// vidamas, and that button calls the login through appnext, as the log shows.
		MapScreen m = mapaCon(1, 3, 0, 0);
		tocar(corazon(m));
		assertTrue(enEscena((CajaActor) campo(m, "caja")));
		assertFalse(enEscena((ObjetoFondoActor) campo(m, "vidamas")));
		int antes = registro.length();
		tocar((Image) campo(m, "imgface"));
		assertTrue(registro.indexOf("Appnext: loginface", antes) >= 0);
	}

	@Test
	public void conTodasLasVidasElCorazonNoAbreNada() {
		MapScreen m = mapaCon(1, 5, 2, 0);
		tocar(corazon(m));
		assertFalse(enEscena((Image) campo(m, "imgcuadro")));
		assertFalse(enEscena((ObjetoFondoActor) campo(m, "vidamas")));
	}

	@Test
	public void elBotonMenuPasaPorElAnuncioYVuelveAlMenu() {
		MapScreen m = mapaCon(1, 5, 0, 0);
		// registro is read only from its length before the tap, so output from earlier tests is
		// not counted.
		int antes = registro.length();
		tocar(campo(m, "menu"));
		esperar(MenuScreen.class, 5000);
		assertTrue(registro.indexOf("Appnext: intersticial", antes) >= 0);
	}
}
