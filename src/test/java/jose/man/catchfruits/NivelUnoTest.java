/*
 * Plays level 1. The tutorial reveals its parts in four next steps before play opens the level.
 * Nothing falls and the 60 s clock holds until ready is touched. Fruit is flung through its
 * gesture listener: an apple in the box counts toward the five needed, while other fruit on a box
 * or the truck turns to juice and costs one of the allowed fouls. Fruit flung off screen also
 * costs a foul, and the fourth foul or the clock running out loses a life.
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
import com.badlogic.gdx.utils.TimeUtils;

public class NivelUnoTest {
	@Test
	public void elTutorialEnsenaPasoAPasoYJugarAbreElNivel() {
		MapScreen m = mapaCon(1, 5, 0, 0);
		tocar(campo(m, "pos1"));
		ExplainScreen e = esperar(ExplainScreen.class, 5000);
		// Each step lists the actors that one next tap adds; after the fourth, next itself is
		// gone.
		String[][] pasos = {{"target"}, {"attempts"}, {"escudo", "dedo"}, {"imgExpli", "flecha"}};
		for (String[] paso : pasos) {
			for (String parte : paso) assertFalse(parte, enEscena((Actor) campo(e, parte)));
			tocar(campo(e, "next"));
			for (String parte : paso) assertTrue(parte, enEscena((Actor) campo(e, parte)));
		}
		assertFalse(enEscena((Actor) campo(e, "next")));
		tocar(campo(e, "play"));
		esperar(StartGameScreen.class, 5000);
	}

	@Test
	public void nadaSaleNiCorreElRelojHastaListo() {
		nivel(1, 5);
		RelojActor reloj = campo(pantalla(), "reloj");
		// 1.5 s before ready: no fruit and the clock still at 60; 2.3 s after it: at least two
		// fruit and two seconds gone.
		dormir(1500);
		assertTrue(actores(FrutasActor.class).isEmpty());
		assertEquals(60, reloj.puntuacion);
		listo();
		assertFalse(muestra("ready"));
		dormir(2300);
		assertTrue(actores(FrutasActor.class).size() >= 2);
		assertTrue(reloj.puntuacion <= 58);
	}

	@Test
	public void lanzarDaVelocidadYSoloLasManzanasEnterasLlenanLaCaja() {
		nivel(1, 5);
		listo();
		final FrutasActor f = fruta("pera");
		lanzar(f, 400, 220, 600, 0);
		// The fling's x speed becomes velox and marks the fruit as pushed, which sola below never
		// is.
		assertEquals(600, f.velox, 0);
		assertTrue(f.empujado);
		frames(3);
		assertTrue(f.getX() > 400);

		CajaActor caja = campo(pantalla(), "caja");
		PuntuacionActor punt = campo(pantalla(), "punt");
		meter("manzana", caja);
		// One apple shows the one-apple box image and takes the apples still needed from 5 to 4.
		assertSame(juego.assets.manager.get("imagenes/cajas/cajamanzana1.png", Texture.class), campo(caja, "objetoTexture"));
		assertEquals(4, punt.puntuacion);
		assertEquals(3, cuenta("puntfouls"));

		FrutasActor uvas = fruta("uvas");
		// Grapes on the box are juice, not a catch: the fouls left drop from 3 to 2 and the apples
		// needed stay at 4.
		poner(uvas, caja.getX() + 20, caja.getY());
		assertTrue(uvas.zumo);
		assertEquals(2, cuenta("puntfouls"));
		assertEquals(4, punt.puntuacion);

		CamionetaActor camion = campo(pantalla(), "camioneta");
		FrutasActor ciruela = fruta("ciruela");
		poner(ciruela, camion.bb.x + 50, camion.bb.y + 10);
		assertTrue(ciruela.zumo);
		assertEquals(1, cuenta("puntfouls"));

		// A flung fruit leaving the screen also costs a foul, leaving 0 but not yet a loss.
		tirar("naranja");
		assertEquals(0, cuenta("puntfouls"));
		// fruit that nobody flung leaves the screen without a foul
		final FrutasActor sola = fruta("naranja");
		enJuego(new Runnable() {
			@Override
			public void run() {
				sola.setPosition(-100, 200);
			}
		});
		frames(2);
		assertFalse(enEscena(sola));
		assertEquals(0, cuenta("puntfouls"));
		assertFalse(muestra("lose"));
	}

	@Test
	public void cincoManzanasGananYDesbloqueanElNivel2() {
		nivel(1, 5);
		listo();
		CajaActor caja = campo(pantalla(), "caja");
		for (int i = 0; i < 5; i++) meter("manzana", caja);
		assertTrue(muestra("conga"));
		assertTrue(muestra("next"));
		assertTrue(muestra("menu"));
		assertFalse(muestra("lose"));
		assertEquals(2, pref().getInteger("pantalla"));
		pulsar("next");
		esperar(MapScreen.class, 5000);
	}

	@Test
	public void ganarNoBajaUnNivelMasAlto() {
		nivel(1, 5);
		listo();
		// The stored level is only raised: 6 stays after winning level 1.
		guardar("pantalla", 6);
		for (int i = 0; i < 5; i++) meter("manzana", (Actor) campo(pantalla(), "caja"));
		assertTrue(muestra("conga"));
		assertEquals(6, pref().getInteger("pantalla"));
	}

	@Test
	public void laCuartaFaltaPierdeYGuardaLaVidaYLaHora() {
		nivel(1, 5);
		listo();
		// Three fouls use up those allowed; the fourth loses, takes a life (5 to 4) and stores the
		// loss time at or after antes.
		for (int i = 0; i < 3; i++) tirar("pera");
		assertFalse(muestra("lose"));
		long antes = TimeUtils.millis();
		tirar("pera");
		assertTrue(muestra("lose"));
		assertTrue(muestra("retry"));
		assertTrue(muestra("menu"));
		assertFalse(muestra("conga"));
		assertEquals(4, pref().getInteger("vidas"));
		assertTrue(pref().getLong("pierde") >= antes);

		// the retry starts the round again, and a loss from 4 lives keeps the first loss's time
		long pierde = pref().getLong("pierde");
		AbstractScreen perdida = pantalla();
		pulsar("retry");
		assertTrue(esperarOtra(perdida) instanceof StartGameScreen);
		listo();
		// Losing by the clock at 4 lives leaves pierde unchanged, so the refill countdown still
		// runs from the first loss.
		agotarReloj("reloj");
		assertTrue(muestra("lose"));
		assertEquals(3, pref().getInteger("vidas"));
		assertEquals(pierde, pref().getLong("pierde"));
	}

	@Test
	public void sinVidasReintentarVuelveAlMapa() {
		// From 1 life a loss leaves 0, and retry then goes to the map instead of restarting the
		// round.
		nivel(1, 1);
		listo();
		agotarReloj("reloj");
		assertTrue(muestra("lose"));
		assertEquals(0, pref().getInteger("vidas"));
		pulsar("retry");
		esperar(MapScreen.class, 5000);
	}

	@Test
	public void menuPasaPorElAnuncioYVuelveAlMenu() {
		nivel(1, 5);
		listo();
		agotarReloj("reloj");
		int antes = registro.length();
		pulsar("menu");
		esperar(MenuScreen.class, 5000);
		assertTrue(registro.indexOf("Appnext: intersticial", antes) >= 0);
	}
}
