/*
 * Runs one fruit-sorting level: while play is on, a random fruit or bomb appears at the truck
 * every 0.57 s, and the player flings it toward four boxes. Each box takes one fruit (pear top
 * right, pineapple bottom right, plum top left, strawberry bottom left) and counts down its
 * target. render drives the cycle each frame: spawn, clock tick, off-screen cleanup, collisions,
 * then the end check. Clearing all four targets calls pass, which unlocks level 12. A bomb in a
 * box, too many fouls or the clock reaching zero calls gameOver, which spends a life stored in the
 * "fruit" preferences.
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

public class Pantalla11Screen extends AbstractScreen {

	private FondoActor fondo;
	private CamionetaActor camioneta;
	private CajaActor caja;
	private CajaActor caja2;
	private CajaActor caja3;
	private CajaActor caja4;
	private PuntuacionActor punt;
	private PuntuacionActor punt2;
	private PuntuacionActor punt3;
	private PuntuacionActor punt4;
	private Texture objetivo;
	private Texture objetivo2;
	private Texture objetivo3;
	private Texture objetivo4;
	private Image imgObj;
	private Image imgObj2;
	private Image imgObj3;
	private Image imgObj4;
	/**
	 * Live fruits and bombs still tested for leaving the field or hitting a box; an entry is
	 * removed when its fate is decided.
	 */
	private ArrayList<FrutasActor> objetos;
	private ObjetoFondoActor nube,nube2;
	private ObjetoFondoActor sol;
	private ObjetoFondoActor arbol;
	private ObjetoFondoActor flores;
	private ObjetoFondoActor flores2;
	private ObjetoFondoActor flores3;
	private ObjetoFondoActor flores4;
	private ObjetoFondoActor carretera;
	private PassActor conga;
	private PassActor lose;
	private PassActor next;
	private PassActor menu;
	/**
	 * Foul allowance, built with 1 and lowered per foul; comprobarFin ends the game once it drops
	 * below zero, so the second foul loses.
	 */
	private PuntuacionActor puntfouls;
	private PassActor retry;
	private Texture cuadro;
	private Image imgcuadro;
	private Texture cuadro2;
	private Image imgcuadro2;
	private PassActor ready;
	private Preferences pref;
	public boolean gameOn;   //si el juego está en marcha (true) o detenido (false).
	private long time;   // momento en el que se da cada lanzado.
	private BitmapFont font;   //fuente de los marcadores
	private RelojActor reloj;
	/**
	 * Start of the current clock second; render decrements reloj each time more than 1000 ms pass
	 * since this mark.
	 */
	private long time2;

	// Sonidos y música
	private Music musica;
	private float sonidoVolumen;
	private Sound lanz;
	private Sound congrat;
	private Sound gover;
	private Sound met;
	private Sound go;
	private Sound bot;

	/**
	 * Lives loaded from preferences in show, lowered and written back by gameOver, and read by the
	 * retry button.
	 */
	private int vidas;
	/**
	 * Fruits placed in the first box, capped at 5; it picks the box image, while punt holds the
	 * remaining target.
	 */
	private int contador;
	private int contador2;
	private int contador3;
	private int contador4;
	/**
	 * Time of the loss that brought lives down to 4, saved under "pierde".
	 */
	private long timepierde;

	/**
	 * Every asset is taken from the game's AssetManager, whose get throws if the asset was not
	 * loaded beforehand.
	 */
	public Pantalla11Screen(Juego game) {
		super(game);

		fondo = new FondoActor(game, "fondo2");
		camioneta = new CamionetaActor(game);
		caja = new CajaActor(game);
		caja2 = new CajaActor(game);
		caja3 = new CajaActor(game);
		caja4 = new CajaActor(game);
		font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
		punt = new PuntuacionActor(font, "X ", 7);
		punt2 = new PuntuacionActor(font, "X ", 7);
		punt3 = new PuntuacionActor(font, "X ", 7);
		punt4 = new PuntuacionActor(font, "X ", 7);
		objetivo = game.assets.manager.get("imagenes/frutas/pera.png");
		objetivo2 = game.assets.manager.get("imagenes/frutas/pina.png");
		objetivo3 = game.assets.manager.get("imagenes/frutas/ciruela.png");
		objetivo4 = game.assets.manager.get("imagenes/frutas/fresa.png");

		// Objetos de fondo
		
		nube = new ObjetoFondoActor(game, "nube",50);
		
		nube2 = new ObjetoFondoActor(game, "nube2",40);
		
		sol = new ObjetoFondoActor(game, "sol",0);
		
		arbol = new ObjetoFondoActor(game, "arbol",100);
		
		flores = new ObjetoFondoActor(game , "flores",130);
		flores.setSize(40, 30);
		
		flores2 = new ObjetoFondoActor(game , "flores2",150);
		flores2.setSize(60, 30);
		
		flores3 = new ObjetoFondoActor(game , "flores2",280);
		flores3.setSize(80, 40);
		
		flores4 = new ObjetoFondoActor(game , "flores",320);
		flores4.setSize(90, 70);
		
		
		carretera = new ObjetoFondoActor(game, "carretera3",270);
		carretera.setSize(2048, 165);
		

		conga = new PassActor(game, "congratulations");
		lose = new PassActor(game, "lose");
		next = new PassActor(game, "next");
		menu = new PassActor(game, "menu");
		// Starts at 1, so with the below-zero loss rule one foul is allowed and the second ends
		// the game.
		puntfouls = new PuntuacionActor(font, "Fouls: ",1);
		retry = new PassActor(game, "retry");

		cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro = new Image(cuadro);
		cuadro2 = game.assets.manager.get("imagenes/fondos/in11.png");
		imgcuadro2 = new Image(cuadro2);
		ready = new PassActor(game,"ready");
		ready.setPosition(430, 180);

		pref = Gdx.app.getPreferences("fruit");

		// Countdown built with 130; it loses one per second of play, and the game is lost when it
		// reaches 0.
		reloj = new RelojActor(font, 130);
		time2 = TimeUtils.millis();

		musica = game.assets.manager.get("sonidos/camion.mp3");
		lanz = game.assets.manager.get("sonidos/lanzar.mp3");
		congrat = game.assets.manager.get("sonidos/congratulations.mp3");
		gover = game.assets.manager.get("sonidos/gameover.mp3");
		met = game.assets.manager.get("sonidos/mete.mp3");
		go = game.assets.manager.get("sonidos/go.mp3");
		bot = game.assets.manager.get("sonidos/boton1.mp3");

	}

	@Override
	public void show() {

		super.show();
		
		
		// Reset so each box image starts again from its first fill stage when the screen is shown.
		contador = 0;
		contador2 = 0;
		contador3 = 0;
		contador4 = 0;

		// Preferences.getInteger returns 0 for a missing key, and with 0 lives retry leads to the
		// map instead.
		vidas = pref.getInteger("vidas");

		
		// Actors draw in the order they are added, so the background goes first and the intro
		// panels and ready button, added last, cover the board.
		stage.addActor(fondo);

		// Posicionado de los objetos del fondo
		nube.setPosition(1224, 440);
		nube2.setPosition(1100, 360);
		sol.setPosition(300, 239);
		arbol.setPosition(1100, 275);
		carretera.setPosition(0, 95);
		flores.setPosition(1090, 270);
		flores2.setPosition(1024,255);
		flores3.setPosition(1300,70);
		flores4.setPosition(1070, 0);
		
		// End-of-level banners and buttons are placed outside the 1024×512 field that
		// comprobarFrutas uses and are only added to the stage by pass or gameOver.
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
		time = TimeUtils.millis();
		// A fresh list each time the screen is shown, so no fruit from an earlier round stays
		// tracked.
		objetos = new ArrayList<FrutasActor>();
		caja.setPosition(850, 420);
		caja2.setPosition(850, 5);
		caja3.setPosition(490, 420);
		caja4.setPosition(490, 5);	

		// Play stays off until ready is tapped; until then render only draws.
		gameOn = false;
		stage.addActor(caja);
		stage.addActor(caja2);
		stage.addActor(caja3);
		stage.addActor(caja4);
		
		punt.setPosition(910, 450);	
		punt.font.setColor(Color.BLUE);
		punt2.setPosition(910, 30);
		punt2.font.setColor(Color.BLUE);
		punt3.setPosition(550, 450);
		punt3.font.setColor(Color.BLUE);
		punt4.setPosition(550, 30);
		punt4.font.setColor(Color.BLUE);
		puntfouls.setPosition(20, 470);
		puntfouls.font.setColor(Color.BLUE);
		

		reloj.setPosition(20, 500);

		

		// Imagen de los objetivos
		imgObj = new Image(objetivo);
		// Each target picture sits on its box, matching the fruit that box accepts.
		imgObj.setBounds(850, 420, 60, 60);
		imgObj2 = new Image(objetivo2);
		imgObj2.setBounds(850, 8, 60, 60);
		imgObj3 = new Image(objetivo3);
		imgObj3.setBounds(490, 420, 60, 60);
		imgObj4 = new Image(objetivo4);
		imgObj4.setBounds(490, 8, 60, 60);
		

		// añadir objetivos, puntos y caja a la escena.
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
		// The stored "sonido" value is the volume for the music and every sound effect on this
		// screen.
		sonidoVolumen = pref.getFloat("sonido");
		musica.setVolume(sonidoVolumen); 
		musica.play();
		
		

		// This clears the intro panels and starts play. The spawn and clock timers start again
		// here, so the first fruit and the first tick come a full interval after the tap.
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

		// Stops the menu's shared music before building a new menu screen.
		menu.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				bot.play(sonidoVolumen);
				game.appnext.intersticial();   //mostramos publicidad intersticial
				MenuScreen.musica.stop();
				game.setScreen(new MenuScreen(game));
				return true;

			}
		});
		retry.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				bot.play(sonidoVolumen);
				// With lives left, retry builds a fresh copy of this level; with none it returns
				// to the map.
				if (vidas > 0) {
					game.setScreen(new Pantalla11Screen(game));
				} else {
					game.setScreen(new MapScreen(game));
				}
				return true;

			}
		});

		// Only reachable after pass, whose preference update has already run.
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
	public void dispose() {

		// Frees this screen's textures, font, music and sounds.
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
		congrat.dispose();
		gover.dispose();
		met.dispose();
		go.dispose();
		bot.dispose();
		
	}

	@Override
	public void hide() {
		super.dispose();
		font.dispose();
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// Nothing moves on with play stopped, so after a win or loss the screen keeps drawing but
		// no timer, check or spawn runs.
		if (gameOn) {
			// 570 = cada 0.57 segundos se sacan las frutas
			if ((TimeUtils.millis() - time) > 570) {
				sacarFrutas();
				time = TimeUtils.millis();
			}
			// Cada segundo se descuenta el reloj.
			// 1000L = 1 segundo
			if ((TimeUtils.millis() - time2) > 1000L) {
				// One clock unit per elapsed second; the mark is reset rather than advanced, so
				// any overshoot past 1000 ms is dropped.
				reloj.puntuacion--;
				time2 = TimeUtils.millis();
			}
			// Cleanup runs before collisions, so a fruit that has left the field is gone before
			// box overlaps are tested.
			comprobarFrutas();
			comprobarColisiones();
			// comprobarColisiones may already have ended the game with a bomb; the guard keeps
			// comprobarFin from calling gameOver or pass a second time in that frame.
			if(gameOn) comprobarFin();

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

	// Crear los objetos y mostrarlos
	public void sacarFrutas() {
		// Añadimos bombas:
		double aleatorio = Math.random() * 8;
		int num = (int) aleatorio;
		FrutasActor pera;
		// Every branch follows the same pattern: create the kind at the truck's spot (770, 220),
		// put it on the stage and in objetos, and attach a fling handler.
		if(num >=0 && num <1) {
			pera = new FrutasActor(game, "pera", -310);
			pera.setPosition(770, 220);
			stage.addActor(pera);
			objetos.add(pera);
			// A fling copies the gesture velocity onto the fruit and marks it as pushed, which
			// makes leaving the field or hitting the truck count as a foul.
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
		FrutasActor manzana;
		if (num >= 1 && num < 2) {
			manzana = new FrutasActor(game, "manzana", -310);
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
		FrutasActor naranja;
		if (num >= 2 && num < 3) {
			naranja = new FrutasActor(game, "naranja", -310);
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
		FrutasActor uvas;
		if (num >= 3 && num < 4) {
			uvas = new FrutasActor(game, "uvas", -310);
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
		FrutasActor ciruela;
		if (num >= 4 && num < 5) {
			ciruela = new FrutasActor(game, "ciruela", -310);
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
		FrutasActor fresa;
		if (num >= 5 && num < 6) {
			fresa = new FrutasActor(game, "fresa", -310);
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
		FrutasActor pina;
		if (num >= 6 && num < 7) {
			pina = new FrutasActor(game, "pina", -310);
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
		// Bombs are flung like fruit; only landing in a box ends the game.
		FrutasActor bom;
		if (num >= 7 && num < 8) {
			bom = new FrutasActor(game, "bom", -310);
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

	public void comprobarFrutas() {
		// Recorre el array de objetos para comprobar que todos estan en la
		// escena
		// Si se sale la quita
		for (int i = 0; i < objetos.size(); i++) {
			FrutasActor tmp = objetos.get(i);
			// The field spans x from -64 to 1024 and y from -64 to 512; the -64 margin lets a
			// fruit leave the left or bottom edge fully before it is removed.
			if (tmp.getX() < -64 || tmp.getX() > 1024 || tmp.getY() < -64 || tmp.getY() > 512){
				// A flung fruit that leaves the field costs a foul; one never flung is removed at
				// no cost.
				if(tmp.empujado) {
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

	/*
	 * Se comprueba si hay colisiones entre la caja y los objetos y así decidir
	 * que hacer si se rompe o no.
	 */
	private void comprobarColisiones() {
		// Tests each fruit against the four boxes and the truck; a right fruit scores, a wrong
		// fruit is crushed as a foul, and a bomb ends the game.
		if (objetos.size() > 0) {
			for (int i = 0; i < objetos.size(); i++) {
				FrutasActor frut = objetos.get(i);

				if (frut.bb.overlaps(caja.bb)) {
					if (frut.getNombre().equals("pera") && (!frut.zumo)) {
						// The count stops at 5 to match the box images; a sixth pear keeps
						// contador at 5 and loads cajapera5.png again.
						if (contador < 5) {
							contador++;
						}else {
							contador = 5;
						}
						// The box image shows how full the box is, for example the third pear
						// loads cajapera3.png.
						caja.setObjetoTexture("imagenes/cajas/cajapera" + contador + ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						// The target never goes below 0, so extra correct fruit after the goal
						// still goes into the box but changes nothing.
						if(punt.puntuacion > 0) {
							punt.puntuacion--;
						}else {
							punt.puntuacion = 0;	
						}				
					} else {
						if (frut.getNombre().equals("bom")) {
							// gameOver ya descuenta una vida.
							gameOn = false;
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							caja.remove();
							imgObj.remove();
							punt.remove();
							
							gameOver();
						} else {
							// Que se rompa la fruta y mostrarlo en la escena.
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							puntfouls.puntuacion--;
							objetos.remove(frut);
						}
					}
				}
				// Fruit resting on the truck when spawned is never flagged, because only pushed
				// fruit that hits the truck is crushed and counts as a foul.
				if(frut.bb.overlaps(camioneta.bb)) {
					if(frut.empujado) {
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						puntfouls.puntuacion--;
						objetos.remove(frut);
					}
				}
				
				// Same rules as the first box, for pineapple, using contador2 and punt2.
				if (frut.bb.overlaps(caja2.bb)) {
					if (frut.getNombre().equals("pina") && (!frut.zumo)) {
						if (contador2 < 5) {
							contador2++;
						}else {
							contador2 = 5;
						}
						caja2.setObjetoTexture("imagenes/cajas/cajapina" + contador2 + ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if(punt2.puntuacion > 0) {
							punt2.puntuacion--;
						}else {
							punt2.puntuacion = 0;
						}		
					} else {
						if (frut.getNombre().equals("bom")) {
							gameOn = false;
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							caja2.remove();
							imgObj2.remove();
							punt2.remove();
							gameOver();
						} else {
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							puntfouls.puntuacion--;
							objetos.remove(frut);
						}
					}
				}
				// Same rules, for plum, using contador3 and punt3.
				if (frut.bb.overlaps(caja3.bb)) {
					if (frut.getNombre().equals("ciruela") && (!frut.zumo)) {
						if (contador3 < 5) {
							contador3++;
						}else {
							contador3 = 5;
						}
						caja3.setObjetoTexture("imagenes/cajas/cajaciruela" + contador3 + ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if(punt3.puntuacion > 0) {
							punt3.puntuacion--;
						}else {
							punt3.puntuacion = 0;	
						}		
					} else {
						if (frut.getNombre().equals("bom")) {
							gameOn = false;
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							caja3.remove();
							imgObj3.remove();
							punt3.remove();
							gameOver();
						} else {
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							puntfouls.puntuacion--;
							objetos.remove(frut);
						}
					}
				}
				
				// Same rules, for strawberry, using contador4 and punt4.
				if (frut.bb.overlaps(caja4.bb)) {
					if (frut.getNombre().equals("fresa") && (!frut.zumo)) {
						if (contador4 < 5) {
							contador4++;
						}else {
							contador4 = 5;
						}
						caja4.setObjetoTexture("imagenes/cajas/cajafresa" + contador4 + ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if(punt4.puntuacion > 0) {
							punt4.puntuacion--;
						}else {
							punt4.puntuacion = 0;	
						}		
					} else {
						if (frut.getNombre().equals("bom")) {
							gameOn = false;
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							caja4.remove();
							imgObj4.remove();
							punt4.remove();
							gameOver();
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

	}

	/**
	 * Shows the loss panel with retry and menu, spends one life, and saves the new count right
	 * away with flush.
	 */
	public void gameOver() {
		musica.stop();
		gover.play(sonidoVolumen);
		// Sets the foul count back to 0 for the panel.
		puntfouls.puntuacion = 0;
		stage.addActor(imgcuadro);
		stage.addActor(lose);
		stage.addActor(retry);
		stage.addActor(menu);
		
		vidas--;
		// Only the loss that brings lives down to exactly 4 also records its time under "pierde";
		// other losses store just the new count.
		if (vidas == 4) {

			timepierde = TimeUtils.millis();
			pref.putLong("pierde", timepierde);
			pref.putInteger("vidas", vidas);
			pref.flush();
		} else {
			pref.putInteger("vidas", vidas);
			pref.flush();
		}

	}

	/**
	 * Shows the win panel with next and menu.
	 */
	public void pass() {
		musica.stop();
		congrat.play(sonidoVolumen);

		stage.addActor(imgcuadro);
		stage.addActor(conga);
		stage.addActor(next);
		stage.addActor(menu);

		// Level 12 is unlocked only when 11 is the saved progress, so replaying an earlier level
		// cannot move saved progress backward or forward.
		if (pref.getInteger("pantalla") == 11) {

			pref.putInteger("pantalla", 12);
			pref.flush();
		}

	}

	public void comprobarFin() {

		// A win is checked first, so clearing the last target in the same frame the clock reaches
		// 0 still counts as a win.
		if (punt.puntuacion == 0 && punt2.puntuacion == 0 && punt3.puntuacion == 0 && punt4.puntuacion == 0) {

			gameOn = false;
			pass();
		}
		else if (puntfouls.puntuacion < 0 || reloj.puntuacion == 0) {
			gameOn = false;
			gameOver();
		}
	}
}
