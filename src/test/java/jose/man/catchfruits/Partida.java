/*
 * Starts the game once for the whole test run and gives the tests their ways of reaching it. Code
 * is posted to the render thread and waited for with a latch, so test threads never touch the
 * stage directly. Touches go in as stage touchDown and touchUp, private fields are read by
 * reflection, and the "fruit" preferences are read and written. Higher helpers build on these in
 * order: arrancar, then mapaCon or menu, then nivel, listo and the fruit helpers, with jugar
 * stringing them into a whole level.
 */
package jose.man.catchfruits;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * The game as Main starts it, in one LwjglApplication for the whole test run (LWJGL's display is
 * global), with the means to run code on its render thread and to touch its screen.
 */
final class Partida {
	/**
	 * Set once by arrancar and shared by all tests; null until then.
	 */
	static Juego juego;
	/** Everything the game printed, the stand-in's log lines among it. */
	static final StringBuffer registro = new StringBuffer();

	private Partida() {
	}

	/** Starts the game once and waits for the splash to hand over to the menu. */
	static synchronized Juego arrancar() {
		// synchronized together with this null check keeps a second LwjglApplication from starting
		// when tests call arrancar again.
		if (juego == null) {
			// The real stdout is kept, so output still reaches the console while every byte is
			// also copied into registro.
			final PrintStream salida = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				@Override
				public void write(int b) {
					// Each byte is cast to a char, so only single-byte text is recorded as
					// written; the log lines the tests check are plain ASCII.
					registro.append((char) b);
					salida.write(b);
				}
			}, true));
			juego = new Juego(new AppnextSimulado());
			// LwjglApplication starts its own render thread and returns; the splash then loads the
			// assets, so the wait below allows up to 30 s for the menu.
			new LwjglApplication(juego, Main.configuracion());
			esperar(MenuScreen.class, 30000);
		}
		return juego;
	}

	/** Runs c on the render thread, between two frames, and returns what it gives. */
	static <T> T enJuego(final Callable<T> c) {
		// Slot 0 holds the result and slot 1 any throwable, both set on the render thread; they
		// are read here after the latch, whose countDown makes the writes visible once await
		// returns.
		final Object[] resultado = new Object[2];
		final CountDownLatch hecho = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					resultado[0] = c.call();
				} catch (Throwable t) {
					resultado[1] = t;
				}
				hecho.countDown();
			}
		});
		try {
			// 20 s bounds the wait if the render thread is stuck or the app has stopped.
			if (!hecho.await(20, TimeUnit.SECONDS)) throw new AssertionError("the render thread did not answer");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (resultado[1] != null) throw new AssertionError("on the render thread", (Throwable) resultado[1]);
		@SuppressWarnings("unchecked")
		T t = (T) resultado[0];
		return t;
	}

	static void enJuego(final Runnable r) {
		enJuego(new Callable<Object>() {
			@Override
			public Object call() {
				r.run();
				return null;
			}
		});
	}

	/**
	 * Assumes the current screen extends AbstractScreen; otherwise the cast fails.
	 */
	static AbstractScreen pantalla() {
		return (AbstractScreen) juego.getScreen();
	}

	/** Waits until the game shows a screen of class c. */
	static <T> T esperar(Class<T> c, long ms) {
		// Polls getScreen every 20 ms until it is of class c or ms have passed, then fails, naming
		// the screen still shown.
		long fin = System.currentTimeMillis() + ms;
		while (!c.isInstance(juego.getScreen())) {
			if (System.currentTimeMillis() > fin) throw new AssertionError("no " + c.getSimpleName() + ", still on " + juego.getScreen());
			dormir(20);
		}
		return c.cast(juego.getScreen());
	}

	static void dormir(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Touches the centre of a, as a finger on the window would, and lifts it again. */
	static void tocar(final Actor a) {
		enJuego(new Runnable() {
			@Override
			public void run() {
				// The centre is turned into stage coordinates, then into window pixels with y
				// flipped, because touchDown takes screen coordinates with y pointing down. For
				// example, a centre at stage y 100 in a 512-high window gives 412.
				Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
				int x = (int) v.x, y = Gdx.graphics.getHeight() - (int) v.y;
				// Down and up in the same frame make a click for listeners that react on touchUp.
				pantalla().stage.touchDown(x, y, 0, 0);
				pantalla().stage.touchUp(x, y, 0, 0);
			}
		});
	}

	/** The actors of class c on the current stage, in the order they were added. */
	static <T extends Actor> List<T> actores(final Class<T> c) {
		return enJuego(new Callable<List<T>>() {
			@Override
			public List<T> call() {
				List<T> l = new ArrayList<T>();
				// Only the stage's top-level actors are seen; actors inside groups are not listed.
				for (Actor a : pantalla().stage.getActors()) if (c.isInstance(a)) l.add(c.cast(a));
				return l;
			}
		});
	}

	static boolean enEscena(final Actor a) {
		return enJuego(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// contains with true compares by identity.
				return pantalla().stage.getActors().contains(a, true);
			}
		});
	}

	/** Reads a field of the screen or actor o, to find one of its actors. */
	@SuppressWarnings("unchecked")
	static <T> T campo(Object o, String nombre) {
		try {
			// getDeclaredField looks only at the object's own class, not its superclasses, so
			// inherited fields such as AbstractScreen's stage cannot be read this way.
			Field f = o.getClass().getDeclaredField(nombre);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static Preferences pref() {
		return Gdx.app.getPreferences("fruit");
	}

	/** Stores the given "fruit" preferences, key then value, and flushes them. */
	static void guardar(final Object... claves) {
		enJuego(new Runnable() {
			@Override
			public void run() {
				// Arguments alternate key and value. Float and Long pick their typed put and
				// anything else is cast to Integer, so a value of another type throws
				// ClassCastException on the render thread, which enJuego reports.
				for (int i = 0; i < claves.length; i += 2) {
					String k = (String) claves[i];
					Object v = claves[i + 1];
					if (v instanceof Float) pref().putFloat(k, (Float) v);
					else if (v instanceof Long) pref().putLong(k, (Long) v);
					else pref().putInteger(k, (Integer) v);
				}
				// The flush persists the values to the preferences store.
				pref().flush();
			}
		});
	}

	/** Opens a new menu, as the game's menu buttons do. */
	static MenuScreen menu() {
		arrancar();
		enJuego(new Runnable() {
			@Override
			public void run() {
				// A fresh MenuScreen is built each time, so the tests see it start from the stored
				// values.
				juego.setScreen(new MenuScreen(juego));
			}
		});
		return esperar(MenuScreen.class, 5000);
	}

	/** From a new menu, touches play and waits for the map. */
	static MapScreen mapa() {
		menu();
		// The first BotonMovimiento on the stage is taken as the play button.
		tocar(actores(BotonMovimiento.class).get(0));
		return esperar(MapScreen.class, 5000);
	}

	/** Opens the map with these values stored, the last life lost the given seconds ago (and half a second). */
	static MapScreen mapaCon(int pantalla, int vidas, int contenedor, long segundos) {
		arrancar();
		// The loss time is set segundos plus 500 ms back. For example, segundos 600 stores now
		// minus 600500, so at least 600 s have passed even if the map reads it a moment later.
		guardar("pantalla", pantalla, "vidas", vidas, "contenedor", contenedor, "pierde", TimeUtils.millis() - segundos * 1000 - 500);
		return mapa();
	}

	/** With these lives and pantalla n stored, opens level n from its map marker: level 1 through the tutorial. */
	static AbstractScreen nivel(int n, int vidas) {
		MapScreen m = mapaCon(n, vidas, 0, 0);
		// Taps marker n; mapaCon stored pantalla n, so that marker is among those shown.
		tocar(campo(m, "pos" + n));
		if (n == 1) {
			ExplainScreen e = esperar(ExplainScreen.class, 5000);
			// Four next taps walk the tutorial to its last step, where play appears.
			for (int i = 0; i < 4; i++) tocar(campo(e, "next"));
			tocar(campo(e, "play"));
			return esperar(StartGameScreen.class, 5000);
		}
		try {
			// Levels 2 to 20 are found by the class name PantallaNScreen.
			return (AbstractScreen) esperar(Class.forName("jose.man.catchfruits.Pantalla" + n + "Screen"), 5000);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Touches the level's ready button. */
	static void listo() {
		tocar(campo(pantalla(), "ready"));
	}

	/** Lets the game run n frames. */
	static void frames(int n) {
		// Each empty runnable waits for one pass of the render loop, so n calls let about n frames
		// act.
		for (int i = 0; i < n; i++) enJuego(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/** Has the truck bring out fruit, through the level's own sacarFrutas, until one named nombre comes. */
	static FrutasActor fruta(final String nombre) {
		// Up to 400 tries. Each posts one sacarFrutas call and looks at the last fruit added to
		// objetos; fruit of other names are left as the level made them.
		for (int i = 0; i < 400; i++) {
			FrutasActor f = enJuego(new Callable<FrutasActor>() {
				@Override
				public FrutasActor call() throws Exception {
					// getMethod finds only public methods, so sacarFrutas must be public on the
					// level's class.
					pantalla().getClass().getMethod("sacarFrutas").invoke(pantalla());
					List<FrutasActor> objetos = campo(pantalla(), "objetos");
					FrutasActor f = objetos.get(objetos.size() - 1);
					return f.getNombre().equals(nombre) ? f : null;
				}
			});
			if (f != null) return f;
		}
		throw new AssertionError("no " + nombre + " came out");
	}

	/** Puts f at (x, y) and flings it there, as a finger would, through the gesture listener that the level gave it. */
	static void lanzar(final FrutasActor f, final float x, final float y, final float vx, final float vy) {
		enJuego(new Runnable() {
			@Override
			public void run() {
				lanzarYa(f, x, y, vx, vy);
			}
		});
	}

	/** The same, on the render thread, so that several fruit can be flung in one frame. */
	static void lanzarYa(FrutasActor f, float x, float y, float vx, float vy) {
		f.setPosition(x, y);
		// The fling goes straight to each ActorGestureListener with an empty InputEvent and button
		// 0, skipping gesture detection; a fruit with no such listener is only moved.
		for (EventListener l : f.getListeners())
			if (l instanceof ActorGestureListener) ((ActorGestureListener) l).fling(new InputEvent(), vx, vy, 0);
	}

	/** Flings f to (x, y), where it stands still; the game's next frames judge it. */
	static void poner(FrutasActor f, float x, float y) {
		lanzar(f, x, y, 0, 0);
		frames(2);
	}

	/** Brings out a fruit named nombre and puts it in the box c. */
	static void meter(String nombre, Actor c) {
		// The point lies on the box's bottom edge, 20 px in from its left side, which falls inside
		// bb while the box is wider than 20.
		poner(fruta(nombre), c.getX() + 20, c.getY());
	}

	/** Brings out a fruit named nombre and flings it off the screen. */
	static void tirar(String nombre) {
		// x 1100 is beyond the 1024-wide stage.
		poner(fruta(nombre), 1100, 200);
	}

	/** Touches the level's button in field nombre once it has slid into the window. */
	static void pulsar(String nombre) {
		Actor b = campo(pantalla(), nombre);
		long fin = System.currentTimeMillis() + 5000;
		while ((b.getX() < 0 || b.getX() + b.getWidth() > 1024) && System.currentTimeMillis() < fin) dormir(20);
		dormir(100);
		tocar(b);
	}

	/** Whether the level's PassActor in field nombre (conga, lose, next, retry, menu, ready) is on the stage. */
	static boolean muestra(String nombre) {
		return enEscena((Actor) campo(pantalla(), nombre));
	}

	/** The number that the level's PuntuacionActor in field nombre shows. */
	static int cuenta(String nombre) {
		return ((PuntuacionActor) campo(pantalla(), nombre)).puntuacion;
	}

	/** Waits until the game shows a screen other than s. */
	static AbstractScreen esperarOtra(AbstractScreen s) {
		long fin = System.currentTimeMillis() + 5000;
		while (pantalla() == s) {
			if (System.currentTimeMillis() > fin) throw new AssertionError("still on " + s);
			dormir(20);
		}
		return pantalla();
	}

	/** Lowers the level's clock to 1 s and waits for it to run out. */
	static void agotarReloj(String campoReloj) {
		Object reloj = campo(pantalla(), campoReloj);
		// A level's clock is either a RelojActor or a PuntuacionActor; both hold the time left in
		// puntuacion.
		if (reloj instanceof RelojActor) ((RelojActor) reloj).puntuacion = 1;
		else ((PuntuacionActor) reloj).puntuacion = 1;
		// Gives the loss up to 3 s and returns without failing; callers check muestra("lose")
		// themselves.
		long fin = System.currentTimeMillis() + 3000;
		while (!muestra("lose") && System.currentTimeMillis() < fin) dormir(20);
	}

	static int apariciones(String texto, int desde) {
		int n = 0;
		// Counts every occurrence from desde on, overlapping ones included, since each search
		// restarts one past the last hit.
		for (int i = registro.indexOf(texto, desde); i >= 0; i = registro.indexOf(texto, i + 1)) n++;
		return n;
	}

	/**
	 * Plays level n from its map marker as a player would: loses the round once with fouls
	 * (faltas + 1 flung fruit off the screen; with faltas -1, by its time counter), touches retry, then fills every box (field, fruit,
	 * field, fruit...) with cuenta fruit and wins; touches next; then opens the level again, lets the
	 * clock run out and touches menu. anuncio names the button that shows the interstitial ad.
	 */
	static void jugar(int n, int faltas, int cuenta, String anuncio, String... cajas) {
		// faltas -1 means the level is lost by its PuntuacionActor puntfouls running out, and that
		// field also serves as the clock for the later menu run.
		String reloj = faltas < 0 ? "puntfouls" : "reloj";
		AbstractScreen primera = nivel(n, 5);
		listo();
		// With faltas -1 the loss comes from the clock here, and the loop below runs no times.
		if (faltas < 0) agotarReloj(reloj);
		// faltas + 1 fruit are flung off screen, the last being the foul that loses; for example,
		// faltas 3 flings four. Every fruit flung is the first box's fruit.
		for (int i = 0; i <= faltas; i++) {
			if (muestra("lose")) throw new AssertionError("level " + n + " lost after " + i + " fouls");
			tirar(cajas[1]);
		}
		if (!muestra("lose")) throw new AssertionError("level " + n + " not lost after " + (faltas + 1) + " fouls");
		if (muestra("conga")) throw new AssertionError("level " + n + ": won and lost");
		// A loss from 5 lives must store 4.
		if (pref().getInteger("vidas") != 4) throw new AssertionError("level " + n + ": " + pref().getInteger("vidas") + " lives stored");
		pulsar("retry");
		if (!primera.getClass().isInstance(esperarOtra(primera))) throw new AssertionError("retry opened " + pantalla());
		listo();
		// cajas alternates a box field and its fruit; each box gets cuenta of that fruit, and the
		// win must come only with the very last one.
		for (int c = 0; c < cajas.length; c += 2) {
			CajaActor caja = campo(pantalla(), cajas[c]);
			for (int k = 0; k < cuenta; k++) {
				if (muestra("conga") || muestra("lose")) throw new AssertionError("level " + n + " ended before " + cajas[c + 1] + " " + (k + 1));
				meter(cajas[c + 1], caja);
			}
		}
		if (!muestra("conga") || muestra("lose")) throw new AssertionError("level " + n + " not won");
		// Winning stores the next level, capped at 20, so winning level 20 keeps 20.
		if (pref().getInteger("pantalla") != Math.min(n + 1, 20)) throw new AssertionError("level " + n + ": pantalla " + pref().getInteger("pantalla"));
		int antes = registro.length();
		pulsar("next");
		esperar(MapScreen.class, 5000);
		// Only the button named by anuncio may log the interstitial, and exactly once.
		if (apariciones("Appnext: intersticial", antes) != ("next".equals(anuncio) ? 1 : 0)) throw new AssertionError("level " + n + ": next and the ad");

		// A second run from marker n, lost by the clock so that the menu button shows.
		nivel(n, 5);
		listo();
		agotarReloj(reloj);
		antes = registro.length();
		pulsar("menu");
		esperar(MenuScreen.class, 5000);
		if (apariciones("Appnext: intersticial", antes) != ("menu".equals(anuncio) ? 1 : 0)) throw new AssertionError("level " + n + ": menu and the ad");
	}
}
