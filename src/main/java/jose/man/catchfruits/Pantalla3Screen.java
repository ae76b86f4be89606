/*
 * Runs one timed level in which fruit appears at the truck every 800 ms and the player flings it,
 * aiming to land the required number of plums in the box before the clock reaches zero. The
 * constructor builds actors and fetches assets, and show() places them and waits for the ready
 * button, which sets gameOn and restarts both timers. While gameOn holds, render spawns fruit,
 * ticks the clock, and then runs the off-screen, collision and end checks in that order. pass()
 * and gameOver() show the result panel and write progress and lives to the "fruit" preferences,
 * which the retry and next buttons rely on.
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

public class Pantalla3Screen extends AbstractScreen {
	private CamionetaActor camioneta;
	private CajaActor caja;
	private FondoActor fondo;
	/**
	 * time paces fruit spawning and time2 paces the one-second clock; both are reset when ready is
	 * pressed so waiting on the intro panel uses up neither.
	 */
	private long time, time2;
	private ArrayList<FrutasActor> objetos;
	private BitmapFont font;
	private PuntuacionActor punt;
	private PuntuacionActor puntfouls;
	private RelojActor reloj;
	private PassActor conga, lose, next,menu,retry,ready;
	private ObjetoFondoActor sol,nube,nube2,flores,flores2,flores3,flores4;
	private ObjetoFondoActor arbol,carretera;
	private Texture objetivo;
	private Texture cuadro,cuadro2;
	private Image imgcuadro, imgcuadro2;
	public boolean gameOn;
	/**
	 * Fill stage of the box image, kept between 0 and 5 so it always names one of the
	 * cajaciruela0..5 textures.
	 */
	private int contador;
	private long timepierde;
	private int vidas;
	private Preferences pref;
	
	private Sound gover,congrat,met,lanz,go,bot;
	private float sonidoVolumen;
	private Music musica;

	public Pantalla3Screen(final Juego game) {
		super(game);

		// Se crean los actores de la pantalla

		fondo = new FondoActor(game, "fondo2");
		camioneta = new CamionetaActor(game);
		caja = new CajaActor(game);
        font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
		// Counts down the plums still needed; the level passes when it reaches 0, so 9 plums must
		// be boxed.
		punt = new PuntuacionActor(font, "X ", 9);

		objetivo = game.assets.manager
				.get("imagenes/frutas/ciruela.png");

		nube = new ObjetoFondoActor(game,"nube",50);
		nube2 = new ObjetoFondoActor(game,"nube2",40);
		sol = new ObjetoFondoActor(game,"sol",0);
		arbol = new ObjetoFondoActor(game,"arbol",100);
		flores = new ObjetoFondoActor(game,"flores",130);
		flores.setSize(40,30);
		flores2 = new ObjetoFondoActor(game,"flores2",150);
		flores2.setSize(60,30);
		flores3 = new ObjetoFondoActor(game,"flores2",280);
		flores3.setSize(80,40);
		flores4 = new ObjetoFondoActor(game,"flores",320);
		flores4.setSize(90,70);
		carretera = new ObjetoFondoActor(game,"carretera3",270);
		carretera.setSize(2048,165);
		
		conga = new PassActor(game,"congratulations");
		lose = new PassActor(game, "lose");
		next = new PassActor(game,"next");
		menu = new PassActor(game,"menu");
		// Starts at 1 and loses one per foul; comprobarFin ends the game only below 0, so the
		// second foul loses the level (1 to 0 to -1).
		puntfouls= new PuntuacionActor(font, "Fouls: ", 1);
		retry = new PassActor(game,"retry");
		cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro = new Image(cuadro);
		cuadro2 = game.assets.manager.get("imagenes/fondos/in3.png");
		imgcuadro2 = new Image(cuadro2);
		ready= new PassActor(game,"ready");
		ready.setPosition(430, 510-300);
		
		pref = Gdx.app.getPreferences("fruit");
		// Clock in seconds, starting at 100 and reduced by one each second in render.
		reloj= new RelojActor(font,100);
		
		time2 = TimeUtils.millis();
		
		lanz = game.assets.manager.get("sonidos/lanzar.mp3");
		congrat = game.assets.manager.get("sonidos/congratulations.mp3");
		gover = game.assets.manager.get("sonidos/gameover.mp3");
		met = game.assets.manager.get("sonidos/mete.mp3");
		musica = game.assets.manager.get("sonidos/camion.mp3");
		go = game.assets.manager.get("sonidos/go.mp3");
		bot = game.assets.manager.get("sonidos/boton1.mp3");
	
		}
	@Override
	public void show() {
		super.show();

		// Se inicia el contador de cajas
		contador = 0;
		// Lives are read here, not in the constructor; gameOver decrements this copy and the retry
		// listener checks it.
		vidas = pref.getInteger("vidas");
		// Se añaden los actores a la pantalla.

		stage.addActor(fondo);
		// Several decorations and the next/retry/menu buttons start outside the 1024-wide view, at
		// x of 1024 or more or at x -200.
		nube.setPosition(1024,260+180);
		nube2.setPosition(1200,210+180);
		sol.setPosition(0,239);
		arbol.setPosition(1100,275);
		carretera.setPosition(0,95);
		flores.setPosition(1090,270);
		flores2.setPosition(1024,255);
		flores3.setPosition(1300, 70);
		flores4.setPosition(1070, 0);
		conga.setPosition(350, 700);
		conga.setSize(300,100);
		lose.setPosition(350, 700);
		lose.setSize(300,100);
		next.setPosition(1024, 25+180);
		next.setSize(200,60);
		retry.setPosition(1024,25+180);
		retry.setSize(200,60);
		menu.setPosition(-200,25+180);
		menu.setSize(200,60);
		ready.setSize(200,60);
		stage.addActor(sol);
		stage.addActor(nube);
		stage.addActor(nube2);
		stage.addActor(arbol);
		stage.addActor(carretera);
		stage.addActor(flores);
		stage.addActor(flores2);
		stage.addActor(flores3);
		stage.addActor(flores4);
		camioneta.setPosition(770,150);
		stage.addActor(camioneta);

		// Se inicia el contador de tiempo
		time = TimeUtils.millis();

		// Array de objetos que se mueven
		objetos = new ArrayList<FrutasActor>();


		caja.setPosition(850,420);

		gameOn = false;

		// Se añade la caja a la pantalla
		stage.addActor(caja);
		punt.setPosition(910, 450);
		punt.font.setColor(Color.BLUE);
		puntfouls.setPosition(20, 470);
		puntfouls.font.setColor(Color.BLUE);
		reloj.setPosition(20, 500);
		Image imgObj = new Image(objetivo);
		imgObj.setBounds(850, 420, 60, 60);
		// Se añaden las fotos
		stage.addActor(imgObj);

		stage.addActor(punt);
		stage.addActor(puntfouls);
		stage.addActor(reloj);
		// Both panels share the same bounds, so imgcuadro2 is drawn over imgcuadro until ready
		// removes both.
		imgcuadro.setBounds(250, 215-45, 512, 256);
		imgcuadro2.setBounds(250, 215-45, 512, 256);
		stage.addActor(imgcuadro);
		stage.addActor(imgcuadro2);
		stage.addActor(ready);
		musica.setLooping(true);
		sonidoVolumen = pref.getFloat("sonido");
		musica.setVolume(sonidoVolumen);
		musica.play();
		
		// Listeners
		ready.addListener(new InputListener() {
        	   @Override
               public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
        		   go.play(sonidoVolumen);
        		   imgcuadro2.remove();
        		   imgcuadro.remove();
        		   ready.remove();
        		   gameOn=true;
        		   time=TimeUtils.millis();
        		   time2=TimeUtils.millis();
        		   return true;
               }
           });
		menu.addListener(new InputListener() {
	     	   @Override
	            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	     		  bot.play(sonidoVolumen);
	     		  game.appnext.intersticial();
	               MenuScreen.musica.stop();
	     		  game.setScreen(new MenuScreen(game));

	                 return true;
	            }
	        });
		retry.addListener(new InputListener() {
	     	   @Override
	            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	     		  bot.play(sonidoVolumen);
	     		  // gameOver has already decremented vidas, so retry replays this level only while
	     		  // a life is left, and otherwise returns to the map.
	     		  if (vidas>0){
	     			 game.setScreen(new Pantalla3Screen(game));
	     		  }
	     		  else{
	     			  game.setScreen(new MapScreen(game));
	     		  }
	                 return true;
	            }
	        });
		next.addListener(new InputListener() {
	     	   @Override
	            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	     		  bot.play(sonidoVolumen);
	               game.setScreen(new MapScreen(game));

	                 return true;
	            }
	        });
	}

	@Override
	public void dispose() {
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
		if(gameOn){
		// The spawn timer and the clock run separately; with spawns 800 ms apart, roughly five
		// fruit appear every four seconds.
		if (TimeUtils.millis() - time > 800) {
			sacarFrutas();
			time = TimeUtils.millis();
		}
		if(TimeUtils.millis() - time2 > 1000){
			reloj.puntuacion--;
			time2= TimeUtils.millis();
		}

		// Off-screen fruit are cleared before collisions are tested, and the end check runs last
		// so that it sees this frame's scores.
		comprobarFrutas();
		comprobarColisiones();
		comprobarFin();
		}

	}

	public void sacarFrutas() {
		// Math.random() is below 1, so the truncated value is always 0 to 4 and exactly one of the
		// five branches below runs.
		double aleatorio = Math.random() * 5;
		int num = (int) aleatorio;
		if (num >= 0 && num < 1) {
			final FrutasActor pera = new FrutasActor(game, "pera", -240L);
			pera.setPosition(770,220);
			stage.addActor(pera);

			objetos.add(pera);
			// A fling gives the fruit the gesture velocity and marks it as pushed, which later
			// decides whether leaving the screen or hitting the truck is a foul.
			pera.addListener(new ActorGestureListener() {
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
	        		lanz.play(sonidoVolumen);
					pera.setVelox(velocityX);
					pera.setVeloy(velocityY);
					pera.empujado = true;

				}

			});
		}
		if (num >= 1 && num < 2) {
			final FrutasActor manzana = new FrutasActor(game, "manzana", -240L);
			manzana.setPosition(770,220);
			stage.addActor(manzana);

			objetos.add(manzana);
			manzana.addListener(new ActorGestureListener() {
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
	        		lanz.play(sonidoVolumen);
					manzana.setVelox(velocityX);
					manzana.setVeloy(velocityY);
					manzana.empujado = true;

				}

			});
		}
		if (num >= 2 && num < 3) {
			final FrutasActor naranja = new FrutasActor(game, "naranja", -240L);
			naranja.setPosition(770,220);
			stage.addActor(naranja);
			objetos.add(naranja);
			naranja.addListener(new ActorGestureListener() {
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
	        		lanz.play(sonidoVolumen);
					naranja.setVelox(velocityX);
					naranja.setVeloy(velocityY);
					naranja.empujado = true;

				}

			});
		}
		if (num >= 3 && num < 4) {
			final FrutasActor uvas = new FrutasActor(game, "uvas", -240L);
			uvas.setPosition(770,220);
			stage.addActor(uvas);

			objetos.add(uvas);
			uvas.addListener(new ActorGestureListener() {
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
	        		lanz.play(sonidoVolumen);
					uvas.setVelox(velocityX);
					uvas.setVeloy(velocityY);
					uvas.empujado = true;

				}

			});
		}
		if (num >= 4 && num < 5) {
			final FrutasActor ciruela = new FrutasActor(game, "ciruela", -240L);
			ciruela.setPosition(770,220);
			stage.addActor(ciruela);

			objetos.add(ciruela);
			ciruela.addListener(new ActorGestureListener() {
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
		FrutasActor tmp;
		for (int i = 0; i < objetos.size(); i++) {
			tmp = objetos.get(i);
			// The allowed area is 0 to 1024 by 0 to 512 with a 64-pixel margin, so a fruit is
			// dropped only once it is fully outside.
			if (tmp.getX() < -64 || tmp.getX() > 1024 || tmp.getY() < -64
					|| tmp.getY() > 512) {
				// Only fruit the player flung cost a foul when lost; fruit that drift away
				// untouched are removed without penalty.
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
		if (objetos.size() > 0) {
			for (int i = 0; i < objetos.size(); i++) {
				FrutasActor frut = objetos.get(i);
				if (frut.bb.overlaps(caja.bb)) {
					// Only a plum that is not yet juice scores; any other fruit reaching the box
					// becomes juice and counts as a foul.
					if (frut.getNombre().equals("ciruela") && !frut.zumo) {

						// The fill stage stops at 5, so boxing the sixth through ninth plums keeps
						// showing the full-box texture while punt keeps counting down.
						if (contador < 5) {
							contador++;
						} else {
							contador = 5;
						}
						caja.setObjetoTexture("imagenes/cajas/cajaciruela"
								+ contador + ".png");
						objetos.remove(frut);
						frut.remove();
						punt.puntuacion --;
						met.play(sonidoVolumen);


					} else {
						// The juiced fruit is dropped from the list but stays on stage, so it is
						// no longer moved off-screen or tested for collisions.
						frut.zumo(frut.getNombre());
						frut.zumo=true;
						puntfouls.puntuacion--;
						objetos.remove(frut);

					}
				}
				// Fruit leave the truck at spawn and overlap it, so only a flung fruit that comes
				// back to the truck is turned into juice and penalised.
				if (frut.bb.overlaps(camioneta.bb)) {
					if(frut.empujado){
						frut.zumo(frut.getNombre());
						frut.zumo=true;
						puntfouls.puntuacion--;
						objetos.remove(frut);
					}
				}

			}
		}
	}
	public void gameOver(){
		musica.stop();
		gover.play(sonidoVolumen);
		
		// The foul count is reset to 0, so if render ran the end check again the foul test would
		// not fire a second time.
		puntfouls.puntuacion=0;
		stage.addActor(imgcuadro);
		stage.addActor(lose);
		stage.addActor(retry);
		stage.addActor(menu);
		vidas--;
		// Lo que ocurre cuando quedas eliminado

		if (vidas == 4) {
			timepierde=TimeUtils.millis();
			pref.putLong("pierde", timepierde);
			pref.putInteger("vidas", vidas);
			pref.flush();
		} else {
			pref.putInteger("vidas", vidas);
			pref.flush();
		}
	}
	public void pass(){
		musica.stop();
		congrat.play(sonidoVolumen);
		
		stage.addActor(imgcuadro);
		stage.addActor(conga);
		stage.addActor(next);
		stage.addActor(menu);
		// Level 4 is unlocked only when the saved progress is 3, so a stored value above 3 is
		// never lowered by replaying this level.
		if (pref.getInteger("pantalla") == 3) {
			pref.putInteger("pantalla", 4);
			pref.flush();
		}
		
	}
	public void comprobarFin(){
	// The pass test comes first, so if the last plum is boxed on the same frame that the clock
	// reaches 0, the level counts as passed.
	if(punt.puntuacion==0){
		gameOn=false;
		pass();
	}
	else if (puntfouls.puntuacion<0 || reloj.puntuacion == 0) {
		gameOn=false;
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
