/*
 * Runs one level of a catching game. After the ready button is tapped, fruit appears at (550, 220)
 * every 450 ms and the player flings it. Each apple that lands in the box lowers the counter punt,
 * while the clock counter puntfouls falls by one each second. show builds the scene and its button
 * listeners; render drives the timed spawning and then calls comprobarFrutas, comprobarColisiones
 * and comprobarFin in that order, and all of them share the objetos list of live fruit. If punt
 * reaches zero, pass unlocks level 17 in the "fruit" preferences; if the clock runs out first,
 * gameOver spends one stored life.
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

public class Pantalla16Screen extends AbstractScreen {

	/**
	 * Apples caught so far, held between 0 and 5. It picks the box picture, cajamanzana1.png
	 * through cajamanzana5.png.
	 */
	private int contador;
	/**
	 * Fruit still in play. sacarFrutas fills it, the out-of-bounds and collision checks empty it,
	 * and show replaces it with a new list.
	 */
	private ArrayList<FrutasActor> objetos;
	private CajaActor caja;
	private BitmapFont font;
	private PuntuacionActor punt;
	/**
	 * True only from the ready tap until the frame in which comprobarFin ends the round; while it
	 * is false, render only draws.
	 */
	public boolean gameOn;
	/**
	 * Millisecond timestamps of the last fruit spawn and the last clock tick.
	 */
	private long time;
	private long time2;
	private long timepierde;
	private Texture objetivo;
	private FondoActor fondo;
	private CamionetaActor camioneta;
	private ObjetoFondoActor nube;
	private ObjetoFondoActor nube2;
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
	private PuntuacionActor puntfouls;
	/**
	 * Lives copied from the "vidas" preference in show. gameOver writes the decremented value
	 * back, and the retry button reads it.
	 */
	private int vidas;
	private PassActor retry;
	private PassActor ready;
	private Texture cuadro;
	private Image imgcuadro;
	private Texture cuadro2;
	private Image imgcuadro2;
	/**
	 * Volume read from the "sonido" preference, used for the music and for every sound effect.
	 */
	private float sonidoVolumen;
	private Preferences pref;
	private Music musica;
	private Sound lanz;
	private Sound congrat;
	private Sound gover;
	private Sound met;
	private Sound go;
	private Sound bot;

	public Pantalla16Screen(Juego game) {
		super(game);
		fondo = new FondoActor(game, "fondo4");
		camioneta = new CamionetaActor(game);
		caja = new CajaActor(game);		
		font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
		punt = new PuntuacionActor(font, "X ", 1);
		objetivo = game.assets.manager.get("imagenes/frutas/manzana.png");
		//fondo
		nube = new ObjetoFondoActor(game, "nubes3", 50);
		nube2 = new ObjetoFondoActor(game, "nubes4", 40);		
		sol = new ObjetoFondoActor(game, "ocaso", 0);		
		arbol = new ObjetoFondoActor(game, "arbol", 100);		
		flores = new ObjetoFondoActor(game, "flores", 130);
		flores.setSize(40, 30); 
		flores2 = new ObjetoFondoActor(game, "flores2", 150);
		flores2.setSize(60, 30); 
		flores3= new ObjetoFondoActor(game, "flores2", 280);
		flores3.setSize(80, 40); 
		flores4= new ObjetoFondoActor(game, "flores", 320);
		flores4.setSize(90, 70); 
		carretera = new ObjetoFondoActor(game, "carretera3", 270);	
		carretera.setSize(2048, 165); 
		//Pass y Fail actors
		conga = new PassActor(game,"congratulations");
		lose = new PassActor(game,"lose");
		next = new PassActor(game,"next");
		menu = new PassActor(game,"menu");
		puntfouls = new PuntuacionActor(font, "Time: ", 30);
		retry = new PassActor(game, "retry");	
		ready = new PassActor(game, "ready");
		ready.setPosition(430, 210);		
		//Cuadros y imgcuadro
		cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro = new Image(cuadro);		
		cuadro2 = game.assets.manager.get("imagenes/fondos/in16.png");
		imgcuadro2 = new Image(cuadro2);
		//Preferences
		pref = Gdx.app.getPreferences("fruit");
		//Sonidos
		musica = game.assets.manager.get("sonidos/camion.mp3");
		lanz = game.assets.manager.get("sonidos/lanzar.mp3");
		congrat = game.assets.manager.get("sonidos/congratulations.mp3");
		gover = game.assets.manager.get("sonidos/gameover.mp3");
		met = game.assets.manager.get("sonidos/mete.mp3");
		go = game.assets.manager.get("sonidos/go.mp3");
		bot=  game.assets.manager.get("sonidos/boton1.mp3");
	}
	
	@Override
	public void show() {
		super.show();
		contador = 0;
		vidas = pref.getInteger("vidas");
		// Actors are drawn in the order they are added, so the background goes first and the ready
		// panels last.
		stage.addActor(fondo);		
		nube.setPosition(1024, 440);
		nube2.setPosition(1200, 390);
		sol.setPosition(0, 290);
		arbol.setPosition(1100, 275);
		carretera.setPosition(0, 95);
		flores.setPosition(1090, 270);
		flores2.setPosition(1024, 255);
		flores3.setPosition(1300, 70);
		flores4.setPosition(1070, 0);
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
		camioneta.setPosition(550, 150);
		stage.addActor(camioneta);
		time = TimeUtils.millis();
		time2 = TimeUtils.millis();
		// A fresh list each time show runs, so a re-shown screen starts with no fruit.
		objetos = new ArrayList<FrutasActor>();
		caja.setPosition(850, 180);
		gameOn = false;
		stage.addActor(caja);
		punt.setPosition(910, 210);
		punt.font.setColor(Color.YELLOW);
		puntfouls.setPosition(20, 470);
		puntfouls.font.setColor(Color.YELLOW);
		// Picture of the target fruit, drawn over the box at the box's own position.
		Image imgObj = new Image(objetivo);
		imgObj.setBounds(850, 180, 60, 60);
		stage.addActor(imgObj);
		stage.addActor(punt);
		stage.addActor(puntfouls);
		musica.setLooping(true);		
		sonidoVolumen = pref.getFloat("sonido");
		musica.setVolume(sonidoVolumen);
		musica.play();
		imgcuadro.setBounds(250, 170, 512, 256);
		imgcuadro2.setBounds(250, 170, 512, 256);
		stage.addActor(imgcuadro);
		stage.addActor(imgcuadro2);
		// Added after both panels so the button sits above them and receives the tap.
		stage.addActor(ready);
		

		menu.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {		
				bot.play(sonidoVolumen);
				// Stops the menu screen's static music before a new menu screen is created.
				MenuScreen.musica.stop();
				game.setScreen(new MenuScreen(game));

				return true;
			}
		});

		retry.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bot.play(sonidoVolumen);
				// vidas already holds the value gameOver saved, so after the last life is lost
				// this button leads to the map instead of a replay.
				if (vidas > 0)
					game.setScreen(new Pantalla16Screen(game));
				else
					game.setScreen(new MapScreen(game));
				return true;
			}
		});

		next.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bot.play(sonidoVolumen);
				game.setScreen(new MapScreen(game));
				return true;
			}
		});
		
		ready.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				go.play(sonidoVolumen);
				// Removing both panels and the button uncovers the field, and setting gameOn then
				// lets render start spawning.
				imgcuadro2.remove();
				imgcuadro.remove();
				ready.remove();
				gameOn = true;
				time = TimeUtils.millis();
				time2 = TimeUtils.millis();
				return true;
			
			}
		});
	}

	@Override
	public void dispose() {
		// Releases the font and the textures, music and sounds this screen holds.
		super.dispose();
		objetivo.dispose();
		font.dispose();
		cuadro.dispose();
		cuadro2.dispose();
		musica.dispose();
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
		if (gameOn) {
			
			// A fruit spawns every 450 ms and the clock loses a second every 1000 ms. Both timers
			// start again when ready is tapped, so a wait on the ready panel costs no time.
			if (TimeUtils.millis() - time > 450){
				// Spawns at most one fruit per frame, however long the frame took.
				sacarFrutas();
				time = TimeUtils.millis();
			}
			if (TimeUtils.millis() - time2 > 1000) {
				puntfouls.puntuacion--;
				time2 = TimeUtils.millis();
			}

			// Order matters: fruit out of bounds is dropped first, then catches are counted, so
			// the end check sees both counters as this frame left them.
			comprobarFrutas();
			comprobarColisiones();
			comprobarFin();
		}
	}
	
	//Si sale 0 saca una pera
	//Si sale 1 - 2 - 3 - 4 saca manzana
	//Si sale 5 saca una naranja
	//Si sale 6 saca uvas
	//Si sale 7 saca ciruela
	public void sacarFrutas() {
		// Math.random() lies in [0, 1), so num runs from 0 to 7 and exactly one branch below runs.
		// Apples take 4 of the 8 values, about half of all fruit; for example, 3.7 truncates to 3,
		// which gives an apple.
		double aleatorio = Math.random() * 8;
		int num = (int) aleatorio;
		if (num >= 0 && num < 1) {
			// Every kind starts at the same point with the same -380 argument; only the name
			// differs.
			final FrutasActor pera = new FrutasActor(game, "pera", -380);
			pera.setPosition(550, 220);
			stage.addActor(pera);
			objetos.add(pera);
			// A fling gives the fruit the gesture's velocity and marks it as pushed, which makes
			// it count in the foul and truck checks.
			pera.addListener(new ActorGestureListener() {
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					pera.setVelox(velocityX); 
					pera.setVeloy(velocityY); 
					pera.empujado = true;
				}
			});
		}
		if (num >= 1 && num < 5) {
			final FrutasActor manzana = new FrutasActor(game, "manzana",-380);
			manzana.setPosition(550, 220);
			stage.addActor(manzana);
			objetos.add(manzana);
			manzana.addListener(new ActorGestureListener() {
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					manzana.setVelox(velocityX); 
					manzana.setVeloy(velocityY);
					manzana.empujado = true;
				}
			});
		}
		if (num >= 5 && num < 6) {
			final FrutasActor naranja = new FrutasActor(game, "naranja", -380);
			naranja.setPosition(550, 220);
			stage.addActor(naranja);
			objetos.add(naranja);
			naranja.addListener(new ActorGestureListener() {
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					naranja.setVelox(velocityX); 
					naranja.setVeloy(velocityY); 
					naranja.empujado = true;

				}
			});
		}
		if (num >= 6 && num < 7) {
			final FrutasActor uvas = new FrutasActor(game, "uvas", -380);
			uvas.setPosition(550, 220);
			stage.addActor(uvas);
			objetos.add(uvas);
			uvas.addListener(new ActorGestureListener() {
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					
                    lanz.play(sonidoVolumen);
                    uvas.setVelox(velocityX); 
                    uvas.setVeloy(velocityY); 
					uvas.empujado = true;

				}
			});
		}
		if (num >= 7 && num < 8) {
			final FrutasActor ciruela = new FrutasActor(game, "ciruela", -380);
			ciruela.setPosition(550, 220);
			stage.addActor(ciruela);
			objetos.add(ciruela);
			ciruela.addListener(new ActorGestureListener() {
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					ciruela.setVelox(velocityX); 
					ciruela.setVeloy(velocityY); 
					ciruela.empujado = true;

				}
			});
		}
	}

	public void comprobarFrutas() {
		for (int i = 0; i < objetos.size(); i++) {
			FrutasActor tmp = objetos.get(i);
			// The area treated as in play runs from -64 to 1024 in x and from -64 to 512 in y.
			if (tmp.getX() < -64 || tmp.getX() > 1024 || tmp.getY() < -64
					|| tmp.getY() > 512) {
				// A flung fruit that leaves the area costs one second on the clock; one that
				// leaves without being flung is removed at no cost.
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

	private void comprobarColisiones() {
		if (objetos.size() <= 0) {
			return;
		}

		for (int i = 0; i < objetos.size(); i++) {
			FrutasActor frut = objetos.get(i);

			// The fruit's bb is tested against the box's bb.
			if (frut.bb.overlaps(caja.bb)) {
				// Only apples not yet turned to juice are caught. A sixth apple leaves contador at
				// 5 but still lowers punt by one.
				if (frut.getNombre().equals("manzana") && frut.zumo == false) {
					if (contador < 5)
						contador++;
					else
						contador = 5;
					caja.setObjetoTexture("imagenes/cajas/cajamanzana"
							+ contador + ".png");
					objetos.remove(frut);
					frut.remove();
					punt.puntuacion--;
					met.play(sonidoVolumen);
				} else {
					// Any other fruit touching the box is turned to juice and dropped from
					// objetos; here it is only taken out of the list, not off the stage.
					frut.zumo(frut.getNombre());
					frut.zumo=true;
					objetos.remove(frut);
				}
			}
			// Only flung fruit can splash against the truck, so fruit still at its starting point
			// is left alone.
			if (frut.bb.overlaps(camioneta.bb) && frut.empujado) {
				frut.zumo(frut.getNombre());
				frut.zumo=true;
				objetos.remove(frut);
			} 
		}
	}

	public void gameOver() {
		musica.stop();
		gover.play(sonidoVolumen);
		// Shows 0 even if a foul pushed the clock below zero in the same frame.
		puntfouls.puntuacion = 0;		
		stage.addActor(imgcuadro);
		stage.addActor(lose);
		stage.addActor(retry);
		stage.addActor(menu);
		// The lost life is saved at once, so leaving through the menu button still keeps the loss.
		vidas--;
		// The time of the loss is saved under "pierde" only on the loss that leaves exactly 4
		// lives.
		if (vidas==4){
			timepierde=TimeUtils.millis();
			pref.putLong("pierde", timepierde);
			pref.putInteger("vidas", vidas);
			pref.flush();
		}else{
		pref.putInteger("vidas", vidas);
		pref.flush();
		}		
	}

	public void pass() {
		musica.stop();
		congrat.play(sonidoVolumen);
		stage.addActor(imgcuadro);
		stage.addActor(conga);
		stage.addActor(next);
		stage.addActor(menu);
		// Unlocks level 17 only when 16 is the saved progress, so a higher saved level is never
		// lowered.
		if (pref.getInteger("pantalla")==16){			 
			pref.putInteger("pantalla", 17);
			pref.flush();
		}		
	}

	/**
	 * The win is checked first, so if the last apple lands in the same frame the clock reaches
	 * zero, only pass() runs.
	 */
	public void comprobarFin() {
		// Counters can drop by more than one in a single frame
		if (punt.puntuacion <= 0) {
			// Clearing gameOn first stops render's checks, so pass or gameOver runs only once per
			// round.
			gameOn = false;
			pass();
		}
		else if (puntfouls.puntuacion <= 0) {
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
