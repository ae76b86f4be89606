/*
 * Runs one timed level in which fruits appear next to the camioneta and the player flings them
 * into four boxes, each accepting one kind of fruit. show() lays out the scene and waits for the
 * ready button. render() then spawns a fruit about every 530 ms, ticks the clock once a second,
 * and calls comprobarFrutas, comprobarColisiones and comprobarFin in that order. These methods
 * share the four box counters, the fouls counter and the clock, which decide between pass() and
 * gameOver(). Lives, sound volume and level progress are read from and written to the "fruit"
 * preferences.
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

public class Pantalla15Screen extends AbstractScreen {

	private FondoActor fondo;
	private CamionetaActor camioneta;
	/**
	 * caja accepts fresa, caja2 pera, caja3 ciruela and caja4 manzana; each box shows a fill
	 * texture chosen by its matching contador field.
	 */
	private CajaActor caja, caja2, caja3, caja4;
	private BitmapFont font;
	/**
	 * Per-box counts of fruit still to deliver. Each accepted fruit lowers one, never below 0, and
	 * the box's gus variant sets it back to 8. The level is won when all four read 0.
	 */
	private PuntuacionActor punt, punt2, punt3, punt4;
	private Texture objetivo, objetivo2, objetivo3, objetivo4;
	private Image imgObj, imgObj2, imgObj3, imgObj4;
	/**
	 * Fruits still under the bounds and collision checks. A fruit leaves this list when it exits
	 * the play area, lands in a box or is juiced. show() creates a fresh list.
	 */
	private ArrayList<FrutasActor> objetos;
	/**
	 * time paces fruit spawning and time2 paces the clock; both are reset when ready is pressed.
	 */
	private long time, time2;
	private ObjetoFondoActor nube,nube2,sol, arbol, carretera, flores, flores2, flores3, flores4;
	private Music musica;
	private PassActor conga, lose, next,menu, retry;
	private Texture cuadro, cuadro2;
	private Image imgcuadro, imgcuadro2;
	private Sound lanz, come, met, congrat, gover,bot,go;
	/**
	 * Fouls counter, lowered by a flung fruit leaving the area, a wrong fruit in a box or a flung
	 * fruit hitting the camioneta; a value below zero loses the level.
	 */
	private PuntuacionActor puntfouls;
	/**
	 * Box fill levels from 0 to 5, appended to the box texture name; for example, the third
	 * accepted fresa selects cajafresa3.png.
	 */
	private int contador, contador2, contador3, contador4;
	private Preferences pref;
	/**
	 * True only between the ready press and the end of the level; render skips all game logic
	 * while it is false.
	 */
	public boolean gameOn;
	/**
	 * Copy of the stored lives count; gameOver lowers and persists it, and the retry button checks
	 * it.
	 */
	private int vidas;
	private PassActor ready;
	/**
	 * On-screen countdown, lowered by one each second while gameOn is true; reaching 0 loses the
	 * level.
	 */
	private RelojActor reloj;
	/**
	 * Time of the loss that brought lives down to 4, saved under "pierde".
	 */
	private long timepierde;
	/**
	 * Volume read from the "sonido" preference in show(); it is passed to the music and to every
	 * sound effect.
	 */
	private float sonidoVolumen;


	/**
	 * Creates the actors and looks up assets once. Every asset must already be loaded in
	 * game.assets.manager, because AssetManager.get fails for an asset that is not loaded.
	 */
	public Pantalla15Screen(Juego game) {
		super(game);

		fondo = new FondoActor(game, "fondo4");
		camioneta = new CamionetaActor(game);
		caja = new CajaActor(game);
		caja2 = new CajaActor(game);
		caja3 = new CajaActor(game);
		caja4 = new CajaActor(game);
		font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));		
		// The 8 passed to all four box counters matches the value the gus fruits restore in
		// comprobarColisiones.
		punt = new PuntuacionActor(font, "X ",8);
		punt2 = new PuntuacionActor(font, "X ",8);
		punt3 = new PuntuacionActor(font, "X ",8);
		punt4 = new PuntuacionActor(font, "X ",8);
		objetivo = game.assets.manager.get("imagenes/frutas/fresa.png");
		objetivo2 = game.assets.manager.get("imagenes/frutas/pera.png");
		objetivo3 = game.assets.manager.get("imagenes/frutas/ciruela.png");
		objetivo4 = game.assets.manager.get("imagenes/frutas/manzana.png");
		nube = new ObjetoFondoActor(game,"nubes3",50);
		nube2= new ObjetoFondoActor(game,"nubes4",40);
		sol = new ObjetoFondoActor(game, "ocaso",0);
		arbol = new ObjetoFondoActor(game, "arbol",100);
		flores = new ObjetoFondoActor(game, "flores",130);
		flores.setSize(40, 30);
		flores2 = new ObjetoFondoActor(game, "flores2",150);
		flores2.setSize(60, 30);
		flores3 = new ObjetoFondoActor(game,"flores2", 280);
		flores3.setSize(80,40);
		flores4 = new ObjetoFondoActor(game, "flores",320);
		flores4.setSize(90,70);
		carretera = new ObjetoFondoActor(game, "carretera3",270);
		carretera.setSize(2048, 165);
		conga = new PassActor(game, "congratulations");
		lose = new PassActor(game, "lose");
		next = new PassActor(game, "next");
		menu = new PassActor(game, "menu");
		// The fouls counter shares the same font as the box counters and the clock.
		puntfouls= new PuntuacionActor(font, "Fouls: ",1);
		retry = new PassActor(game, "retry");
		cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro = new Image(cuadro);
		cuadro2 = game.assets.manager.get("imagenes/fondos/in15.png");		
		imgcuadro2 = new Image(cuadro2);
		ready= new PassActor(game,"ready");
		ready.setPosition(430, 210);
		// The same preferences store holds lives, volume, the "pierde" time and the unlocked level
		// number.
		pref = Gdx.app.getPreferences("fruit");
		reloj = new RelojActor(font,100);
		// Reset again by the ready button, so the clock's first tick is timed from the start of
		// play.
		time2 = TimeUtils.millis();		
		musica = game.assets.manager.get("sonidos/camion.mp3");
		lanz = game.assets.manager.get("sonidos/lanzar.mp3");
		come = game.assets.manager.get("sonidos/comegus.mp3");
		met = game.assets.manager.get("sonidos/mete.mp3");
		congrat = game.assets.manager.get("sonidos/congratulations.mp3");
		gover = game.assets.manager.get("sonidos/gameover.mp3");
		go = game.assets.manager.get("sonidos/go.mp3");
		bot = game.assets.manager.get("sonidos/boton1.mp3");

	}

	/**
	 * Resets per-attempt state and builds the stage. Actors are added back to front, and scene2d
	 * draws children in order, so each later addition draws over the earlier ones. The level stays
	 * idle until ready is touched.
	 */
	@Override
	public void show() {
		super.show();
		contador = 0;
		contador2 = 0;
		contador3 = 0;
		contador4 = 0;		
		// Lives come from preferences on each show, so a loss saved by an earlier attempt is seen
		// here.
		vidas = pref.getInteger("vidas");
		
		stage.addActor(fondo);
		nube.setPosition(1224, 440);
		nube2.setPosition(1100, 360);
		sol.setPosition(300, 300);
		arbol.setPosition(1100, 275);
		carretera.setPosition(0, 95);
		flores.setPosition(1090, 270);
		flores2.setPosition(1024, 255);
		flores3.setPosition(1300, 70);
		flores4.setPosition(1070, 0);
		// The end-of-level actors start outside the 0–1024 by 0–512 area that comprobarFrutas
		// treats as on-screen, and they are only added to the stage by pass() or gameOver().
		conga.setPosition(350, 700); // conga
		conga.setSize(300, 100);
		lose.setPosition(350, 700); // lose
		lose.setSize(300, 100);
		next.setPosition(1024, 205);
		next.setSize(200, 60);
		retry.setPosition(1024, 205);
		retry.setSize(200, 60);
		menu.setPosition(-200, 205);
		menu.setSize(200, 60);
		ready.setSize(200, 60);
		stage.addActor(sol);
		stage.addActor(nube);
		stage.addActor(nube2);
		stage.addActor(arbol);
		stage.addActor(carretera);
		stage.addActor(flores);
		stage.addActor(flores2);
		stage.addActor(flores3);
		stage.addActor(flores4);
		camioneta.setPosition(770, 150);
		stage.addActor(camioneta);
		// This spawn timer does not matter yet, because gameOn is false until ready is pressed,
		// and the ready handler resets it.
		time = TimeUtils.millis();
		objetos = new ArrayList<FrutasActor>();
		caja.setPosition(850, 420);
		caja2.setPosition(850, 5);
		caja3.setPosition(490, 420);
		caja4.setPosition(490, 5);
		// Nothing spawns, moves the clock or is checked until the ready handler sets this.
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
		puntfouls.setPosition(20,470);
		puntfouls.font.setColor(Color.YELLOW);
		reloj.font.setColor(Color.YELLOW);
		reloj.setPosition(20,500);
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
		// Both panels share these bounds. imgcuadro2 is the intro panel drawn over imgcuadro, and
		// imgcuadro is added again behind the end-of-level buttons.
		imgcuadro.setBounds(250, 170, 512, 256);
		imgcuadro2.setBounds(250, 170, 512, 256);
		stage.addActor(imgcuadro);
		stage.addActor(imgcuadro2);
		stage.addActor(ready);
		musica.setLooping(true);
		sonidoVolumen = pref.getFloat("sonido");
		musica.setVolume(sonidoVolumen);
		musica.play();
		// Starting play removes both panels and the ready button, then enables the game loop.
		ready.addListener(new InputListener() {
	        @Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	        	go.play(sonidoVolumen);
	        	imgcuadro2.remove();
	        	imgcuadro.remove();
	        	ready.remove();
	        	gameOn = true;
	        	// Resetting both timers here means the first spawn comes about 530 ms and the
	        	// first clock tick 1000 ms after the press, however long the player waited.
	        	time = TimeUtils.millis();
	        	time2 = TimeUtils.millis();
	            return true;
	        }
	    });
		// Stops the static music held by MenuScreen before switching, then builds a new
		// MenuScreen.
		menu.addListener(new InputListener() {
	        @Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	        	bot.play(sonidoVolumen);
	        	MenuScreen.musica.stop();
	        	game.setScreen(new MenuScreen(game));
	            return true;
	        }
	    });
		// vidas has already been lowered by gameOver, so a player who had 1 life left reaches 0
		// here and goes to MapScreen instead of retrying.
		retry.addListener(new InputListener() {
	        @Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	        	bot.play(sonidoVolumen);
	        	if(vidas>0)
				game.setScreen(new Pantalla15Screen(game));
	        	else
	        		game.setScreen(new MapScreen(game));
	            return true;
	        }
	    });
		// The next button always returns to MapScreen; the next level was already unlocked in
		// pass().
		next.addListener(new InputListener() {
	        @Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	        	bot.play(sonidoVolumen);
				game.setScreen(new MapScreen(game));
	            return true;
	        }
	    });

	}

	/**
	 * Releases the textures, font, music and sounds this screen fetched, after the base class's
	 * own cleanup.
	 */
	@Override
	public void dispose() {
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
		go.dispose();
		bot.dispose();
		
	}

	/**
	 * Hiding the screen runs the base class's dispose and releases the font.
	 */
	@Override
	public void hide() {
		super.dispose();
		font.dispose();
	}

	/**
	 * Game logic runs only while gameOn is true, after the base class's render.
	 */
	@Override
	public void render(float delta) {

		super.render(delta);
		if (gameOn) {
			// Spawns at the first frame after more than 530 ms have passed; at 60 frames per
			// second that is about every 32nd frame.
			if ((TimeUtils.millis() - time) > 530) {
				sacarFrutas();
				time = TimeUtils.millis();
			}
			if ((TimeUtils.millis() - time2) > 1000) {
				// The clock drops by exactly one per elapsed second, however many frames pass.
				reloj.puntuacion--;
				time2 = TimeUtils.millis();
				}
			

			comprobarFrutas();
			comprobarColisiones();
			// comprobarColisiones may already have ended the game through a bom, so this check
			// stops comprobarFin from calling pass() or gameOver() a second time.
			if(gameOn) comprobarFin();
		}
	}

	/**
	 * Spawns exactly one fruit per call. num is an integer from 0 to 79, and the branches below
	 * cover that range without overlap. pera gets ten values (0–9), each other plain fruit nine,
	 * each gus variant one (10, 20, ... 70), and bom the last nine (71–79). For example,
	 * Math.random() returning 0.9 gives 72, which spawns a bom.
	 */
	public void sacarFrutas() {
		double aleatorio = Math.random() * 80;
		int num = (int) aleatorio;
		if (num >= 0 && num < 10) {

			FrutasActor pera = new FrutasActor(game, "pera", -330);
			pera.setPosition(770, 220);
			stage.addActor(pera);
			objetos.add(pera);
			
			// A fling copies the gesture velocity into the fruit and marks it empujado. That flag
			// makes a later exit from the area or a hit on the camioneta count as a foul.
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
		// Only num 10 reaches this branch, a 1-in-80 chance.
		if (num == 10) {

			FrutasActor peragus = new FrutasActor(game, "peragus", -330);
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
		// The range 11 to 19 excludes 10 and 20, which belong to the gus variants.
		if (num > 10 && num < 20) {

			FrutasActor manzana = new FrutasActor(game, "manzana", -330);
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
		if (num == 20) {

			FrutasActor manzanagus = new FrutasActor(game, "manzanagus", -330);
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
		if (num > 20 && num < 30) {

			FrutasActor naranja = new FrutasActor(game, "naranja", -330);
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
		if (num == 30) {

			FrutasActor naranjagus = new FrutasActor(game, "naranjagus", -330);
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
		// uvas, like naranja, has no box, so either one in any box is a foul.
		if (num > 30 && num < 40) {

			FrutasActor uvas = new FrutasActor(game, "uvas", -330);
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
		if (num == 40) {

			FrutasActor uvasgus = new FrutasActor(game, "uvasgus", -330);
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
		if (num > 40 && num < 50) {

			FrutasActor ciruela = new FrutasActor(game, "ciruela", -330);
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
		if (num == 50) {

			FrutasActor ciruelagus = new FrutasActor(game, "ciruelagus", -330);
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
		if (num > 50 && num < 60) {

			FrutasActor fresa = new FrutasActor(game, "fresa", -330);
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
		if (num == 60) {

			FrutasActor fresagus = new FrutasActor(game, "fresagus", -330);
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
		if (num > 60 && num < 70) {

			FrutasActor pina = new FrutasActor(game, "pina", -330);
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
		// pinagus, like pina, has no matching box, so any box it reaches treats it as a wrong
		// fruit.
		if (num == 70) {

			FrutasActor pinagus = new FrutasActor(game, "pinagus", -330);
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
		// bom covers 71 to 79; any box it touches ends the level as lost.
		if (num > 70 && num < 80) {

			FrutasActor bom = new FrutasActor(game, "bom", -330);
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
	 * Drops fruits whose position leaves x from -64 to 1024 or y from -64 to 512. Only fruits the
	 * player flung cost a foul; unflung ones that drift off are removed silently.
	 */
	public void comprobarFrutas() {

		for (int i = 0; i < objetos.size(); i++) {

			FrutasActor tmp = objetos.get(i);
			if (tmp.getX() < -64 || tmp.getX() > 1024 || tmp.getY() < -64 || tmp.getY() > 512) {
				if (tmp.empujado) {
					tmp.remove();
					objetos.remove(tmp);
					puntfouls.puntuacion--;
					
				} else {
					tmp.remove();
					objetos.remove(tmp);

				}
			}

		}
	}

	/**
	 * Tests each live fruit against caja, the camioneta, caja2, caja3 and caja4, in that order. In
	 * a box, the matching fruit fills it and lowers its counter, and the matching gus variant
	 * empties it and resets the counter to 8. A bom ends the level as lost, and any other fruit is
	 * juiced as a foul.
	 */
	private void comprobarColisiones() {
		// choca con objetos
		
		if (objetos.size() > 0) {
			for (int i = 0; i < objetos.size(); i++) {
				FrutasActor frut = objetos.get(i);
				// choca con cajas
				if (frut.bb.overlaps(caja.bb)) {
					// A juiced fruit is not accepted, even if its name matches the box.
					if (frut.getNombre().equals("fresa") && !frut.zumo) {
						// The fill level stops at 5, so a sixth fresa still counts but keeps
						// texture cajafresa5.png.
						if (contador < 5) {
							contador++;
						} else {
							contador = 5;
						}
						caja.setObjetoTexture("imagenes/cajas/cajafresa" + contador + ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						// The counter stays at 0 once reached, so extra fresa after the target
						// earn nothing more.
						if (punt.puntuacion > 0) {
							punt.puntuacion--;
						} else {
							punt.puntuacion = 0;

						}
					} else if (frut.getNombre().equals("bom")) {
						// Clearing gameOn here keeps comprobarFin from running this frame and
						// stops all checks on later frames. The box, its target image and its
						// counter are taken off the stage.
						gameOn = false;
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						caja.remove();
						imgObj.remove();
						punt.remove();
						gameOver();
					} else if (frut.getNombre().equals("fresagus")) {
						// The gus variant undoes progress: the counter goes back to 8 and the box
						// returns to its empty texture.
						punt.puntuacion=8;
						come.play(sonidoVolumen);
						contador = 0;
						objetos.remove(frut);
						frut.remove();
						caja.setObjetoTexture("imagenes/cajas/caja.png");
					} else {
						// A wrong fruit gets the juice effect and a foul, and it leaves the list
						// so it cannot be counted again. The actor itself is not removed from the
						// stage here.
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						puntfouls.puntuacion--;
						objetos.remove(frut);

					}
				}
				// choca con camioneta
				if(frut.bb.overlaps(camioneta.bb) && frut.empujado){
					frut.zumo(frut.getNombre());
					frut.zumo = true;
					puntfouls.puntuacion--;
					objetos.remove(frut);

				}
				//choca con caja2
				if(frut.bb.overlaps(caja2.bb)){
					// Same rules as caja, using pera, punt2 and contador2.
					if (frut.getNombre().equals("pera") && !frut.zumo) {
						if (contador2 < 5) {
							contador2++;
						} else {
							contador2 = 5;
						}
						caja2.setObjetoTexture("imagenes/cajas/cajapera" + contador2 + ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if (punt2.puntuacion > 0) {
							punt2.puntuacion--;
						} else {
							punt2.puntuacion = 0;

						}
					} else if (frut.getNombre().equals("bom")) {
						gameOn = false;
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						caja2.remove();
						imgObj2.remove();
						punt2.remove();
						gameOver();
					} else if (frut.getNombre().equals("peragus")) {
						punt2.puntuacion=8;
						come.play(sonidoVolumen);
						contador2 = 0;
						objetos.remove(frut);
						frut.remove();
						caja2.setObjetoTexture("imagenes/cajas/caja.png");
					} else {
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						puntfouls.puntuacion--;
						objetos.remove(frut);

					}
					//choca con caja3
	}if(frut.bb.overlaps(caja3.bb)){
					// Same rules as caja, using ciruela, punt3 and contador3.
					if (frut.getNombre().equals("ciruela") && !frut.zumo) {
						if (contador3 < 5) {
							contador3++;
						} else {
							contador3 = 5;
						}
						caja3.setObjetoTexture("imagenes/cajas/cajaciruela" + contador3 + ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if (punt3.puntuacion > 0) {
							punt3.puntuacion--;
						} else {
							punt3.puntuacion = 0;

						}
					} else if (frut.getNombre().equals("bom")) {
						gameOn = false;
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						caja3.remove();
						imgObj3.remove();
						punt3.remove();
						gameOver();
					} else if (frut.getNombre().equals("ciruelagus")) {
						punt3.puntuacion=8;
						come.play(sonidoVolumen);
						contador3 = 0;
						objetos.remove(frut);
						frut.remove();
						caja3.setObjetoTexture("imagenes/cajas/caja.png");
					} else {
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						puntfouls.puntuacion--;
						objetos.remove(frut);

					}
				}
					//choca con caja4
	if(frut.bb.overlaps(caja4.bb)){
					// Same rules as caja, using manzana, punt4 and contador4.
					if (frut.getNombre().equals("manzana") && !frut.zumo) {
						if (contador4 < 5) {
							contador4++;
						} else {
							contador4 = 5;
						}
						caja4.setObjetoTexture("imagenes/cajas/cajamanzana" + contador4 + ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);	
						if (punt4.puntuacion > 0) {
							punt4.puntuacion--;
						} else {
							punt4.puntuacion = 0;

						}
					} else if (frut.getNombre().equals("bom")) {
						gameOn = false;
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						caja4.remove();
						imgObj4.remove();
						punt4.remove();
						gameOver();
					} else if (frut.getNombre().equals("manzanagus")) {
						punt4.puntuacion=8;
						come.play(sonidoVolumen);
						contador4 = 0;
						objetos.remove(frut);
						frut.remove();
						caja4.setObjetoTexture("imagenes/cajas/caja.png");
					} else {
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						puntfouls.puntuacion--;
						objetos.remove(frut);

					}
				}
			}
		}
	}

	/**
	 * Shows the losing overlay with retry and menu, costs one life, and saves it at once with
	 * flush so the loss survives leaving the screen.
	 */
	public void gameOver() {
		musica.stop();
		gover.play(sonidoVolumen);		
		puntfouls.puntuacion=0;
		stage.addActor(imgcuadro);
		stage.addActor(lose);
		stage.addActor(retry);
		stage.addActor(menu);
		
		vidas--;
		
		// The loss time is stored under "pierde" only when the lost life brings the count to
		// exactly 4; other losses store just the count.
		if(vidas == 4){
			timepierde = TimeUtils.millis();
			pref.putLong("pierde",timepierde);
			pref.putInteger("vidas",vidas);
			pref.flush();
		}else{
			pref.putInteger("vidas",vidas);
			pref.flush();
		}
	}
	/**
	 * Shows the winning overlay with next and menu, and unlocks the following level.
	 */
	public void pass() {
		musica.stop();
		congrat.play(sonidoVolumen);
		stage.addActor(imgcuadro);
		stage.addActor(conga);
		stage.addActor(next);
		stage.addActor(menu);
		// Progress advances only when 15 is the highest unlocked level, so replaying this level
		// after passing it leaves a higher stored value unchanged.
		if(pref.getInteger("pantalla")==15){
		 pref.putInteger("pantalla",16);
		 pref.flush();
		 }

	}
	/**
	 * A win takes priority: if the last box counter reaches 0 on the same frame that fouls drop
	 * below 0, pass() runs.
	 */
	public void comprobarFin() {
		if (punt.puntuacion == 0 && punt2.puntuacion == 0 && punt3.puntuacion == 0 && punt4.puntuacion == 0) {
			gameOn = false;
			pass();
		}
		else if (puntfouls.puntuacion < 0 || reloj.puntuacion == 0) {
			gameOn = false;
			gameOver();
		}
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

}
