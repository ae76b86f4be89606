/*
 * Runs one fruit-sorting level in which a fruit or bomb appears at a fixed spot about every 520
 * ms, and the player flings fruits into four crates, each wanting one kind. The flag gameOn gates
 * all game logic in render. The ready button sets it, and the win or loss paths clear it. Each
 * frame, render spawns on a timer, ticks the clock, culls fruits that left the field, resolves
 * overlaps with crates and the truck, and then checks for an end. The list objetos is shared by
 * those steps and holds the fruits still in play. The "fruit" preferences supply lives and sound
 * volume, and receive the new life count, a timestamp and level progress.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;

/**
 * The stage and game fields used throughout are inherited from AbstractScreen, since this class
 * declares neither.
 */
public class Pantalla17Screen extends AbstractScreen{

	private FondoActor fondo;
	/**
	 * Fruits currently in play; spawning adds to it, and culling or collision handling takes
	 * entries out.
	 */
	private ArrayList<FrutasActor> objetos;
	/**
	 * Timestamp of the last spawn in milliseconds; render compares it against 520.
	 */
	private long time;
	private BitmapFont font;
	/**
	 * Remaining count for each crate, starting at 9 and counting down to 0 as correct fruits land.
	 */
	private PuntuacionActor punt, punt2, punt3, punt4;
	private Image imgObj, imgObj2, imgObj3, imgObj4;
	/**
	 * Fill level of each crate, from 0 to 5, spliced into the crate texture file name.
	 */
	private int contador, contador2, contador3, contador4;
	private Texture objetivo, objetivo2, objetivo3, objetivo4;
	/**
	 * True only between tapping ready and the win or loss; render skips all checks while it is
	 * false.
	 */
	public boolean gameOn;
	private ObjetoFondoActor estrella, luna, lobo, carretera, 
	flores, flores2, flores3, flores4;
	private PassActor conga, lose, next, menu, retry, ready;
	/**
	 * Foul counter that starts at 0 and only decreases, so a single foul makes it negative and
	 * ends the level.
	 */
	private PuntuacionActor puntfouls;
	private int vidas;
	private Texture cuadro, cuadro2;
	private Image imgcuadro, imgcuadro2;
	private Preferences pref;
	/**
	 * time2 drives the one-second clock tick; timepierde is the moment written under "pierde" when
	 * lives drop to 4.
	 */
	private long timepierde, time2;
	private RelojActor reloj;
	private float sonidoVolumen;
	private CamionetaActor camioneta;
	private CajaActor caja, caja2, caja3, caja4;
	private Music musica;
	private Sound lanz;
	private Sound come;
	private Sound met;
	private Sound congrat;
	private Sound gover;
	private Sound go;
	private Sound bot;

	/**
	 * Every texture and sound is fetched from the game's shared asset manager, so those paths must
	 * already be loaded before this screen is built.
	 */
	public Pantalla17Screen(final Juego game) {
		super(game);
		fondo = new FondoActor(game, "fondo7");
		camioneta = new CamionetaActor(game);
		caja = new CajaActor(game);
		caja2 = new CajaActor(game);
		caja3 = new CajaActor(game);
		caja4 = new CajaActor(game);
		font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
		// Each crate counter shows "X " followed by 9, the number of matching fruits needed to
		// clear that crate.
		punt = new PuntuacionActor(font, "X ", 9);
		punt2 = new PuntuacionActor(font, "X ", 9);
		punt3 = new PuntuacionActor(font, "X ", 9);
		punt4 = new PuntuacionActor(font, "X ", 9);
		objetivo = game.assets.manager.get("imagenes/frutas/naranja.png");
		objetivo2 = game.assets.manager.get("imagenes/frutas/pera.png");
		objetivo3 = game.assets.manager.get("imagenes/frutas/ciruela.png");
		objetivo4 = game.assets.manager.get("imagenes/frutas/pina.png");
		estrella = new ObjetoFondoActor(game, "estrella", 50);
		luna = new ObjetoFondoActor(game, "luna", 0);
		lobo = new ObjetoFondoActor(game, "lobo", 100);
		flores = new ObjetoFondoActor(game, "flores", 130);
		flores.setSize(40, 30);
		flores2 = new ObjetoFondoActor(game, "flores2", 150);
		flores2.setSize(60, 30);
		flores3 = new ObjetoFondoActor(game, "flores2", 280);
		flores3.setSize(80, 40);
		flores4 = new ObjetoFondoActor(game, "flores", 320);
		flores4.setSize(90, 70);
		carretera = new ObjetoFondoActor(game, "carretera3", 270);
		carretera.setSize(2048, 165);
		conga = new PassActor(game, "congratulations");
		lose = new PassActor(game, "lose");
		next = new PassActor(game, "next");
		menu = new PassActor(game, "menu");
		puntfouls = new PuntuacionActor(font, "Fouls: ", 0);
		retry = new PassActor(game, "retry");
		cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro = new Image(cuadro);
		cuadro2 = game.assets.manager.get("imagenes/fondos/in17.png");
		imgcuadro2 = new Image(cuadro2);
		ready = new PassActor(game, "ready");
		// Only ready is positioned here; every other actor gets its position in show, so those
		// positions are reapplied each time the screen is shown.
		ready.setPosition(430, 210);
		pref = Gdx.app.getPreferences("fruit");
		// The clock starts at 140 and render lowers it by one per second, which gives 140 seconds
		// of play.
		reloj = new RelojActor(font, 140);
		time2 = TimeUtils.millis();
		musica = game.assets.manager.get("sonidos/camion.mp3");
		lanz =  game.assets.manager.get("sonidos/lanzar.mp3");
		come =  game.assets.manager.get("sonidos/comegus.mp3");
		met =  game.assets.manager.get("sonidos/mete.mp3");
		congrat =  game.assets.manager.get("sonidos/congratulations.mp3");
		gover =  game.assets.manager.get("sonidos/gameover.mp3");
		go =  game.assets.manager.get("sonidos/go.mp3");
		bot =  game.assets.manager.get("sonidos/boton1.mp3");
	}

	@Override
	public void show()
	{
		super.show();
		// Crate fill levels are reset on each show, but the crate counters keep whatever values
		// they were constructed with.
		contador = contador2 = contador3 = contador4 = 0;
		// Lives come from preferences; libGDX returns 0 when the key is absent.
		vidas = pref.getInteger("vidas");
		// Actors are drawn in the order they are added. The background goes first, and the overlay
		// squares and the ready button go last so they cover the field until play starts.
		stage.addActor(fondo);
		estrella.setPosition(1224, 440);
		luna.setPosition(600, 320);
		lobo.setPosition(1100, 295);
		carretera.setPosition(0, 95);
		flores.setPosition(1090, 270);
		flores2.setPosition(1024, 255);
		flores3.setPosition(1300, 70);
		flores4.setPosition(1070, 0);
		// The result banners and buttons are placed outside the 1024 by 512 area that
		// comprobarFrutas treats as the field. They are only added to the stage later, by gameOver
		// or pass.
		conga.setPosition(350, 700);
		conga.setSize(300, 100);
		lose.setPosition(350, 700);
		lose.setSize(300, 100);
		next.setPosition(1024, 205);
		next.setSize(200, 60);
		retry.setPosition(1024, 205);
		retry.setSize(200, 60);
		menu.setPosition(-200, 205);
		menu.setSize(200, 60);
		ready.setSize(200 ,60);
		stage.addActor(luna);
		stage.addActor(estrella);
		stage.addActor(lobo);
		stage.addActor(carretera);
		stage.addActor(flores);
		stage.addActor(flores2);
		stage.addActor(flores3);
		stage.addActor(flores4);
		camioneta.setPosition(770, 150);
		stage.addActor(camioneta);
		time = TimeUtils.millis();
		objetos = new ArrayList<FrutasActor>();
		caja.setPosition(850, 420);
		caja2.setPosition(850, 5);
		caja3.setPosition(490, 420);
		caja4.setPosition(490, 5);
		// The level stays frozen behind the intro overlay until ready is tapped.
		gameOn = false;
		stage.addActor(caja);
		stage.addActor(caja2);
		stage.addActor(caja3);
		stage.addActor(caja4);
		punt.setPosition(910, 450);
		punt.font.setColor(Color.YELLOW);
		punt2.setPosition(910, 30);
		punt2.font.setColor(Color.YELLOW);
		punt3.setPosition(550, 450);
		punt3.font.setColor(Color.YELLOW);
		punt4.setPosition(550, 30);
		punt4.font.setColor(Color.YELLOW);
		puntfouls.setPosition(20, 470);
		puntfouls.font.setColor(Color.YELLOW);
		reloj.font.setColor(Color.YELLOW);
		reloj.setPosition(20, 500);
		// The target fruit icons sit on top of their crates, at the same positions as caja to
		// caja4.
		imgObj = new Image(objetivo);
		imgObj.setBounds(850, 420, 60, 60);
		imgObj2 = new Image(objetivo2);
		imgObj2.setBounds(850, 8, 60, 60);
		imgObj3 = new Image(objetivo3);
		imgObj3.setBounds(490, 420, 60, 60);
		imgObj4 = new Image(objetivo4);
		imgObj4.setBounds(490, 8, 60, 60);
		stage.addActor(imgObj);
		stage.addActor(punt);
		stage.addActor(imgObj2);
		stage.addActor(punt2);
		stage.addActor(imgObj3);
		stage.addActor(punt3);
		stage.addActor(imgObj4);
		stage.addActor(punt4);
		stage.addActor(puntfouls);
		stage.addActor(reloj);
		imgcuadro.setBounds(250, 170, 512, 256);
		imgcuadro2.setBounds(250, 170, 512, 256);
		stage.addActor(imgcuadro);
		stage.addActor(imgcuadro2);
		stage.addActor(ready);
		musica.setLooping(true);
		// Volume comes from preferences and is reused for every sound effect on this screen; a
		// missing key yields 0.
		sonidoVolumen = pref.getFloat("sonido");
		musica.setVolume(sonidoVolumen);
		musica.play();

		// Tapping ready removes both overlay images and restarts the spawn and clock timers.
		// Without that restart, the time spent on the intro would count toward the first spawn and
		// the first clock tick.
		ready.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				go.play(sonidoVolumen);
				imgcuadro2.remove();
				imgcuadro.remove();
				ready.remove();
				gameOn = true;
				time = TimeUtils.millis();
				time2 = TimeUtils.millis();
				return true;
			}

		});
		// The menu screen's static music is stopped before a new MenuScreen is set as the current
		// screen.
		menu.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				bot.play(sonidoVolumen);
				game.appnext.intersticial();
				MenuScreen.musica.stop();
				game.setScreen(new MenuScreen(game));
				return true;
			}
		});
		// vidas here already includes the decrement made by gameOver. With lives left, a brand-new
		// instance of this level is created; with none, the player goes to the map.
		retry.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				bot.play(sonidoVolumen);
				if(vidas > 0)
					game.setScreen(new Pantalla17Screen(game));
				else
					game.setScreen(new MapScreen(game));
				return true;
			}

		});
		// Only reachable after pass has put the next button on the stage.
		next.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				bot.play(sonidoVolumen);
				game.setScreen(new MapScreen(game));
				return true;
			}

		});
	}

	@Override
	public void dispose()
	{
		super.dispose();
		objetivo.dispose();
		font.dispose();
		cuadro.dispose();
		cuadro2.dispose();
		musica.dispose();
		objetivo2.dispose();
		objetivo3.dispose();
		objetivo4.dispose();
		lanz.dispose();
		come.dispose();
		met.dispose();
		congrat.dispose();
		gover.dispose();
		bot.dispose();
		go.dispose();
	}

	@Override
	public void hide()
	{
		super.dispose();
		font.dispose();
	}

	//***********BUCLE PRINCIPAL*********************

	@Override
	public void render(float delta)
	{
		super.render(delta);
		//************COMPROBACIONES**********************
		if(gameOn)
		{
			// The check runs once per frame, so the real spawn gap is 520 ms plus up to one frame.
			// Only one fruit is produced per call.
			if(TimeUtils.millis() - time > 520)
			{
				sacarFrutas();
				time = TimeUtils.millis();

			}

			// The clock is lowered by exactly 1 per tick, so it passes through 0 and
			// comprobarFin's equality test catches it.
			if(TimeUtils.millis() - time2 > 1000)
			{
				reloj.puntuacion -= 1;
				time2 = TimeUtils.millis();
			}

			// Culling runs first so fruits already off the field are never tested for collisions.
			// Collisions then run before the end check, so a fruit landing this frame can complete
			// the win.
			comprobarFrutas();
			comprobarColisiones();
			// Re-checked because a bomb in a crate already calls gameOver inside
			// comprobarColisiones. Without this guard, comprobarFin could call gameOver again and
			// take a second life, or call pass.
			if(gameOn) comprobarFin();
		}
	}

	public void sacarFrutas()
	{
		// num is an integer from 0 to 79, and the ranges below pick exactly one actor. Plain
		// fruits get 10 values for pera and 9 each for the others, each "gus" variant gets one
		// value, and the bomb gets 71 to 79. For example, num 10 gives peragus and num 75 gives
		// bom.
		double aleatorio = Math.random()*80;
		int num = (int)aleatorio;

		if(num >= 0 && num < 10)
		{
			// Every spawned actor starts at (770, 220) with the same constructor argument. It is
			// then added both to the stage, so it is drawn, and to objetos, so it takes part in
			// the checks.
			final FrutasActor pera = new FrutasActor(game, "pera", -340);
			pera.setPosition(770, 220);
			stage.addActor(pera);
			objetos.add(pera);
			// A fling copies the gesture velocity onto the fruit and marks it empujado. From then
			// on, leaving the field or touching the truck counts as a foul. Each branch below
			// attaches the same listener to its own actor.
			pera.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					pera.setVelox(velocityX);
					pera.setVeloy(velocityY);
					pera.empujado = true;
				}
			});
		} 

		if(num == 10)
		{
			final FrutasActor peragus = new FrutasActor(game, "peragus", -340);
			peragus.setPosition(770, 220);
			stage.addActor(peragus);
			objetos.add(peragus);
			peragus.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					peragus.setVelox(velocityX);
					peragus.setVeloy(velocityY);
					peragus.empujado = true;
				}
			});
		}

		if(num > 10 && num < 20)
		{
			// Manzana, uvas and fresa match none of the crate branches, so any of them landing in
			// a crate falls to that crate's foul branch.
			final FrutasActor manzana = new FrutasActor(game, "manzana", -340);
			manzana.setPosition(770, 220);
			stage.addActor(manzana);
			objetos.add(manzana);
			manzana.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					manzana.setVelox(velocityX);
					manzana.setVeloy(velocityY);
					manzana.empujado = true;
				}
			});
		} 

		if(num == 20)
		{
			final FrutasActor manzanagus = new FrutasActor(game, "manzanagus", -340);
			manzanagus.setPosition(770, 220);
			stage.addActor(manzanagus);
			objetos.add(manzanagus);
			manzanagus.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					manzanagus.setVelox(velocityX);
					manzanagus.setVeloy(velocityY);
					manzanagus.empujado = true;
				}
			});
		}

		if(num > 20 && num < 30)
		{
			final FrutasActor naranja = new FrutasActor(game, "naranja", -340);
			naranja.setPosition(770, 220);
			stage.addActor(naranja);
			objetos.add(naranja);
			naranja.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					naranja.setVelox(velocityX);
					naranja.setVeloy(velocityY);
					naranja.empujado = true;
				}
			});
		} 

		if(num == 30)
		{
			final FrutasActor naranjagus = new FrutasActor(game, "naranjagus", -340);
			naranjagus.setPosition(770, 220);
			stage.addActor(naranjagus);
			objetos.add(naranjagus);
			naranjagus.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					naranjagus.setVelox(velocityX);
					naranjagus.setVeloy(velocityY);
					naranjagus.empujado = true;
				}
			});
		}

		if(num > 30 && num < 40)
		{
			final FrutasActor uvas = new FrutasActor(game, "uvas", -340);
			uvas.setPosition(770, 220);
			stage.addActor(uvas);
			objetos.add(uvas);
			uvas.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					uvas.setVelox(velocityX);
					uvas.setVeloy(velocityY);
					uvas.empujado = true;
				}
			});
		} 

		if(num == 40)
		{
			final FrutasActor uvasgus = new FrutasActor(game, "uvasgus", -340);
			uvasgus.setPosition(770, 220);
			stage.addActor(uvasgus);
			objetos.add(uvasgus);
			uvasgus.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					uvasgus.setVelox(velocityX);
					uvasgus.setVeloy(velocityY);
					uvasgus.empujado = true;
				}
			});
		}

		if(num > 40 && num < 50)
		{
			final FrutasActor ciruela = new FrutasActor(game, "ciruela", -340);
			ciruela.setPosition(770, 220);
			stage.addActor(ciruela);
			objetos.add(ciruela);
			ciruela.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					ciruela.setVelox(velocityX);
					ciruela.setVeloy(velocityY);
					ciruela.empujado = true;
				}
			});
		} 

		if(num == 50)
		{
			final FrutasActor ciruelagus = new FrutasActor(game, "ciruelagus", -340);
			ciruelagus.setPosition(770, 220);
			stage.addActor(ciruelagus);
			objetos.add(ciruelagus);
			ciruelagus.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					ciruelagus.setVelox(velocityX);
					ciruelagus.setVeloy(velocityY);
					ciruelagus.empujado = true;
				}
			});
		}

		if(num > 50 && num < 60)
		{
			final FrutasActor fresa = new FrutasActor(game, "fresa", -340);
			fresa.setPosition(770, 220);
			stage.addActor(fresa);
			objetos.add(fresa);
			fresa.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					fresa.setVelox(velocityX);
					fresa.setVeloy(velocityY);
					fresa.empujado = true;
				}
			});
		} 

		if(num == 60)
		{
			final FrutasActor fresagus = new FrutasActor(game, "fresagus", -340);
			fresagus.setPosition(770, 220);
			stage.addActor(fresagus);
			objetos.add(fresagus);
			fresagus.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					fresagus.setVelox(velocityX);
					fresagus.setVeloy(velocityY);
					fresagus.empujado = true;
				}
			});
		}

		if(num > 60 && num < 70)
		{
			final FrutasActor pina = new FrutasActor(game, "pina", -340);
			pina.setPosition(770, 220);
			stage.addActor(pina);
			objetos.add(pina);
			pina.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					pina.setVelox(velocityX);
					pina.setVeloy(velocityY);
					pina.empujado = true;
				}
			});
		} 

		if(num == 70)
		{
			final FrutasActor pinagus = new FrutasActor(game, "pinagus", -340);
			pinagus.setPosition(770, 220);
			stage.addActor(pinagus);
			objetos.add(pinagus);
			pinagus.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					pinagus.setVelox(velocityX);
					pinagus.setVeloy(velocityY);
					pinagus.empujado = true;
				}
			});
		}

		if(num > 70 && num < 80)
		{
			// A bomb is flung like any fruit, but landing it in any crate ends the level at once.
			final FrutasActor bom = new FrutasActor(game, "bom", -340);
			bom.setPosition(770, 220);
			stage.addActor(bom);
			objetos.add(bom);
			bom.addListener(new ActorGestureListener() {

				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					bom.setVelox(velocityX);
					bom.setVeloy(velocityY);
					bom.empujado = true;
				}
			});
		} 
	}

	/**
	 * Removes fruits whose position is left of -64, right of 1024, below -64 or above 512. A flung
	 * fruit leaving this area costs one foul. For example, a flung fruit reaching x 1030 takes
	 * fouls from 0 to -1, and comprobarFin then ends the game. A fruit that was never flung is
	 * simply discarded.
	 */
	public void comprobarFrutas()
	{
		for(int i = 0; i < objetos.size(); i++)
		{
			FrutasActor tmp = objetos.get(i);
			if(tmp.getX() < -64 || tmp.getX() > 1024 ||
					tmp.getY() < -64 || tmp.getY() > 512)
			{
				if(tmp.empujado)
				{
					tmp.remove();
					// The entry is removed while the loop index keeps advancing, so the element
					// that shifts into slot i is not examined until the next frame.
					objetos.remove(tmp);
					puntfouls.puntuacion -= 1;	
				}
				else
				{
					tmp.remove();
					objetos.remove(tmp);
				}
			}
		}
	}

	/**
	 * Each fruit is tested against the first crate, the truck and then the other three crates in
	 * turn. A fruit overlapping several of them is handled by each matching test.
	 */
	private void comprobarColisiones()
	{
		if(objetos.size() > 0)
			for(int i = 0; i < objetos.size(); i++)
			{
				FrutasActor frut = objetos.get(i);

				//***********PRIMERA CAJA**************

				if(frut.bb.overlaps(caja.bb))
				{
					// A matching fruit that has not been juiced raises the fill level, capped at
					// 5, and lowers the crate counter, floored at 0. For example, from 9, three
					// oranges leave 6 and select texture cajanaranja3.
					if(frut.getNombre().equals("naranja") && !frut.zumo)
					{
						if(contador < 5)
							contador += 1;
						else
							contador += 0;
						caja.setObjetoTexture("imagenes/cajas/cajanaranja" +contador+ ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if(punt.puntuacion > 0)
							punt.puntuacion -= 1;
						else
							punt.puntuacion = 0;

					} 
					else if(frut.getNombre().equals("bom"))
					{
						gameOn = false;
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						caja.remove();
						imgObj.remove();
						punt.remove();
						gameOver();
					} 
					else if(frut.getNombre().equals("naranjagus"))
					{
						punt.puntuacion = 9;
						come.play(sonidoVolumen);
						contador = 0;
						objetos.remove(frut);
						frut.remove();
						caja.setObjetoTexture("imagenes/cajas/caja.png");
					}
					else
					{
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						puntfouls.puntuacion -= 1;
						objetos.remove(frut);
					}
				}

				// Requiring empujado means fruits that have not been flung are never penalised for
				// touching the truck.
				if(frut.bb.overlaps(camioneta.bb) && frut.empujado)
				{
					frut.zumo(frut.getNombre());
					frut.zumo = true;
					puntfouls.puntuacion -= 1;
					objetos.remove(frut);
				}

				//***********SEGUNDA CAJA**************

				if(frut.bb.overlaps(caja2.bb))
				{
					if(frut.getNombre().equals("pera") && !frut.zumo)
					{
						if(contador2 < 5)
							contador2 += 1;
						else
							contador2 += 0;
						caja2.setObjetoTexture("imagenes/cajas/cajapera" + contador2 +".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if(punt2.puntuacion > 0)
							punt2.puntuacion -= 1;
						else
							punt2.puntuacion = 0;
					} 
					else if(frut.getNombre().equals("bom"))
					{
						gameOn = false;
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						caja2.remove();
						imgObj2.remove();
						punt2.remove();
						gameOver();
					} 
					else if(frut.getNombre().equals("peragus"))
					{
						punt2.puntuacion = 9;
						come.play(sonidoVolumen);
						contador2 = 0;
						objetos.remove(frut);
						frut.remove();
						caja2.setObjetoTexture("imagenes/cajas/caja.png");
					}
					else
					{
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						puntfouls.puntuacion -= 1;
						objetos.remove(frut);
					}
				}

				//***********TERCERA CAJA**************

				if(frut.bb.overlaps(caja3.bb))
				{
					if(frut.getNombre().equals("ciruela") && !frut.zumo)
					{
						if(contador3 < 5)
							contador3 += 1;
						else
							contador3 += 0;
						caja3.setObjetoTexture("imagenes/cajas/cajaciruela" +contador3+ ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if(punt3.puntuacion > 0)
							punt3.puntuacion -= 1;
						else
							punt3.puntuacion = 0;
					} 
					else if(frut.getNombre().equals("bom"))
					{
						gameOn = false;
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						caja3.remove();
						imgObj3.remove();
						punt3.remove();
						gameOver();
					} 
					else if(frut.getNombre().equals("ciruelagus"))
					{
						punt3.puntuacion = 9;
						come.play(sonidoVolumen);
						contador3 = 0;
						objetos.remove(frut);
						frut.remove();
						caja3.setObjetoTexture("imagenes/cajas/caja.png");
					}
					else
					{
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						puntfouls.puntuacion -= 1;
						objetos.remove(frut);
					}
				}
				//***********CUARTA CAJA**************

				if(frut.bb.overlaps(caja4.bb))
				{
					if(frut.getNombre().equals("pina") && !frut.zumo)
					{
						if(contador4 < 5)
							contador4 += 1;
						else
							contador4 += 0;
						caja4.setObjetoTexture("imagenes/cajas/cajapina" +contador4+ ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if(punt4.puntuacion > 0)
							punt4.puntuacion -= 1;
						else
							punt4.puntuacion = 0;
					} 
					else if(frut.getNombre().equals("bom"))
					{
						gameOn = false;
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						caja4.remove();
						imgObj4.remove();
						punt4.remove();
						gameOver();
					} 
					else if(frut.getNombre().equals("pinagus"))
					{
						punt4.puntuacion = 9;
						come.play(sonidoVolumen);
						contador4 = 0;
						objetos.remove(frut);
						frut.remove();
						caja4.setObjetoTexture("imagenes/cajas/caja.png");
					}
					else
					{
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						puntfouls.puntuacion -= 1;
						objetos.remove(frut);
					}
				}
			}
	}

	/**
	 * Shows the loss overlay with retry and menu, then saves one fewer life. Only the step that
	 * lands on exactly 4 also stores the current time under "pierde". For example, 5 becomes 4 and
	 * writes both values, while 4 becomes 3 writes only vidas.
	 */
	public void gameOver()
	{
		musica.stop();
		gover.play(sonidoVolumen);
		// The foul counter is set back to 0 when the level is lost.
		puntfouls.puntuacion = 0;
		stage.addActor(imgcuadro);
		stage.addActor(lose);
		stage.addActor(retry);
		stage.addActor(menu);
		vidas -= 1;
		if(vidas == 4)
		{
			timepierde = TimeUtils.millis();
			pref.putLong("pierde", timepierde);
			pref.putInteger("vidas", vidas);
			pref.flush();
		}
		else
		{
			pref.putInteger("vidas", vidas);
			pref.flush();
		}
	}
	/**
	 * Shows the win overlay with next and menu, then stores progress. Progress advances to 18 only
	 * when the saved level is exactly 17, so replaying this level after later ones leaves the
	 * stored value unchanged.
	 */
	public void pass()
	{
		musica.stop();
		congrat.play(sonidoVolumen);
		stage.addActor(imgcuadro);
		stage.addActor(conga);
		stage.addActor(next);
		stage.addActor(menu);
		if(pref.getInteger("pantalla") == 17)
		{
			pref.putInteger("pantalla", 18);
			pref.flush();
		}
	}

	public void comprobarFin()
	{
		// The win test comes first, so a frame in which all four counters reach 0 is a win even if
		// the clock also hit 0. The counters never go below 0 because each decrement is floored
		// there.
		if(punt.puntuacion == 0 && punt2.puntuacion == 0 && punt3.puntuacion == 0 && punt4.puntuacion == 0)
		{
			gameOn = false;
			pass();
		}
		else if(puntfouls.puntuacion < 0 || reloj.puntuacion == 0)
		{
			gameOn = false;
			gameOver();
		}
	}

	@Override
	public void pause()
	{
		super.pause();
	}

	@Override
	public void resume()
	{
		super.resume();
	}

}
