/*
 * Runs one fruit-sorting level: after the player taps the ready button, render spawns a random
 * fruit at the truck every 550 ms and counts a clock down once per second, while fling gestures
 * launch fruits toward four boxes. Each frame, comprobarFrutas drops fruits that leave the field,
 * and comprobarColisiones scores fruits against the boxes and the truck, updating the per-box
 * counters, the fouls counter and the box fill textures. comprobarFin then ends the round through
 * pass, when all four box counters reach zero, or through gameOver, on too many fouls or an
 * expired clock; a bomb in any box calls gameOver directly. Both endings overlay result buttons
 * and write lives or level progress to the "fruit" preferences, which show reads back.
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
 * La clase Pantalla14Screen es la que genera la pantalla 14 del juego.
 * Además de esta se presenta la pantalla de Game Over, Nivel pasado y Lista para jugar.
 *
 */
public class Pantalla14Screen extends AbstractScreen{
	
	private FondoActor fondo;
	private CamionetaActor camioneta;
	
	/**
	 * Gates spawning, clock ticks and every check in render; false until the ready button is
	 * tapped, and set back to false as soon as the round ends so the ending logic runs once.
	 */
	public boolean gameOn;
	private CajaActor caja;
	private CajaActor caja2;
	private CajaActor caja3;
	private CajaActor caja4;
	private BitmapFont font;
	/**
	 * Remaining fruits each box still needs; correct deliveries lower these four counters, never
	 * below zero, and all four reaching zero wins the round.
	 */
	private PuntuacionActor punt;
	private PuntuacionActor punt2;
	private PuntuacionActor punt3;
	private PuntuacionActor punt4;
	
	private Texture objetivo;
	private Image imgObj;
	private Texture objetivo2;
	private Image imgObj2;
	private Texture objetivo3;
	private Image imgObj3;
	private Texture objetivo4;
	private Image imgObj4;
	
	private ObjetoFondoActor nube;
	private ObjetoFondoActor nube2;
	private ObjetoFondoActor sol;
	private ObjetoFondoActor arbol;
	private ObjetoFondoActor carretera;
	private ObjetoFondoActor flores;
	private ObjetoFondoActor flores2;
	private ObjetoFondoActor flores3;
	private ObjetoFondoActor flores4;
	private PassActor conga;
	private PassActor lose;
	private PassActor next;
	private PassActor menu;
	/**
	 * Fouls counter, lowered for each wrong delivery, flung fruit hitting the truck or flung fruit
	 * leaving the field; a value below zero ends the round in comprobarFin.
	 */
	private PuntuacionActor puntfouls;
	private PassActor retry;
	
	private Texture cuadro;
	private Image imgcuadro;
	private Texture cuadro2;
	private Image imgcuadro2;

	/**
	 * Time in milliseconds recorded by gameOver when lives drop to exactly four, saved under the
	 * "pierde" preference.
	 */
	private long timepierde;

	private Music musica;
	private Preferences pref;
	private Sound lanz;
	private Sound come;
	private Sound met;
	private Sound congrat;
	private Sound gover;
	private Sound go;
	private Sound bot;
	
	/**
	 * Volume read from the "sonido" preference in show and used for the music and for every sound
	 * effect.
	 */
	private float sonidoVolumen;
	
	/**
	 * Clock whose puntuacion render lowers by one each second; reaching zero ends the round as a
	 * loss.
	 */
	private RelojActor reloj;
	/**
	 * Timestamp of the last clock tick.
	 */
	private long time2;
	private PassActor ready;
	/**
	 * Lives loaded from preferences in show; gameOver decrements and saves it, and the retry
	 * button uses it to choose between replaying and the map.
	 */
	private int vidas;
	
	/**
	 * Fill level of each box, from 0 to 5, appended to the box texture name; a correct fruit
	 * raises it up to 5 and the matching gus fruit resets it to 0.
	 */
	private int contador;
	private int contador2;
	private int contador3;
	private int contador4;

	/**
	 * Timestamp of the last fruit spawn.
	 */
	private long time;

	/**
	 * Fruits currently in play; only fruits in this list are checked for leaving the field and for
	 * collisions.
	 */
	private ArrayList<FrutasActor> objetos;
	
	/**
	 * Builds every actor and fetches textures, music and sounds from the game's asset manager;
	 * show later positions these actors and adds them to the stage.
	 */
	public Pantalla14Screen(Juego game) {
		super(game);
		
		fondo=new FondoActor(game,"fondo4");
		camioneta= new CamionetaActor(game);
		
		caja=new CajaActor(game);
		caja2=new CajaActor(game);
		caja3=new CajaActor(game);
		caja4=new CajaActor(game);
		
		font= new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
		punt=new PuntuacionActor(font,"X ",6);
		punt2=new PuntuacionActor(font,"X ",6);
		punt3=new PuntuacionActor(font,"X ",6);
		punt4=new PuntuacionActor(font,"X ",6);
		objetivo= game.assets.manager.get("imagenes/frutas/pina.png");
		objetivo2=game.assets.manager.get("imagenes/frutas/naranja.png");
		objetivo3=game.assets.manager.get("imagenes/frutas/ciruela.png");
		objetivo4=game.assets.manager.get("imagenes/frutas/pera.png");
		
		nube=new ObjetoFondoActor(game,"nubes3",50);
		nube2=new ObjetoFondoActor(game,"nubes4",40);
		sol=new ObjetoFondoActor(game,"ocaso",0);
		arbol= new ObjetoFondoActor(game,"arbol",100);
		 flores= new ObjetoFondoActor(game,"flores",130);
		 flores.setSize(40, 30);
		 flores2= new ObjetoFondoActor(game,"flores2",150);
		 flores2.setSize(60, 30);
		 flores3= new ObjetoFondoActor(game,"flores2",280);
		 flores3.setSize(80, 40);
		 flores4= new ObjetoFondoActor(game,"flores",320);
		 flores4.setSize(90, 70);
		carretera=new ObjetoFondoActor(game,"carretera3",270);
		carretera.setSize(2048, 165);
		
	conga=new PassActor(game,"congratulations");
	lose=new PassActor(game,"lose");
		next=new PassActor(game, "next");
		menu=new PassActor(game,"menu");
		
		puntfouls=new PuntuacionActor(font,"Fouls: ",2);
		retry=new PassActor(game,"retry");
		
		cuadro= game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro=new Image(cuadro);
		cuadro2= game.assets.manager.get("imagenes/fondos/in14.png");
		imgcuadro2=new Image(cuadro2);
		
		ready= new PassActor(game,"ready");
		ready.setPosition(430, 180);
		// All persistent state this level touches (lives, sound volume, loss time, unlocked level)
		// is kept in the "fruit" preferences.
		pref=Gdx.app.getPreferences("fruit");
		reloj= new RelojActor(font,110);
		time2 = TimeUtils.millis();
		
		musica =game.assets.manager.get("sonidos/camion.mp3");
		lanz=game.assets.manager.get("sonidos/lanzar.mp3");
		come=game.assets.manager.get("sonidos/comegus.mp3");
		met=game.assets.manager.get("sonidos/mete.mp3");
		congrat=game.assets.manager.get("sonidos/congratulations.mp3");
		gover=game.assets.manager.get("sonidos/gameover.mp3");
		go=game.assets.manager.get("sonidos/go.mp3");
		bot=game.assets.manager.get("sonidos/boton1.mp3");
	}

	/**
	 * Resets the box fill levels, reloads lives and volume, and rebuilds the scene. Actors are
	 * added back to front because the stage draws its children in the order they were added, which
	 * is why the dim overlay, the intro image and the ready button come last and cover the field
	 * until the round starts.
	 */
	@Override
	public void show() {
		super.show();

		contador=0;
		contador2=0;
		contador3=0;
		contador4=0;
		vidas=pref.getInteger("vidas");
		
		stage.addActor(fondo);
		nube.setPosition(1224, 440);
		nube2.setPosition(1100, 360);
		sol.setPosition(600, 300);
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
		camioneta.setPosition(770, 150);
		stage.addActor(camioneta);
		
		time=TimeUtils.millis();
		objetos = new ArrayList<FrutasActor>();
		caja.setPosition(850, 420);
		caja2.setPosition(850, 5);
		caja3.setPosition(490, 420);
		caja4.setPosition(490, 5);
		// Nothing spawns or ticks until the ready listener flips this flag.
		gameOn=false;
		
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
		
		imgObj=new Image(objetivo);
		// Each target image sits on its box so the player can see which fruit that box accepts.
		imgObj.setBounds(850, 420, 60, 60);
		imgObj2=new Image(objetivo2);
		imgObj2.setBounds(850, 8, 60, 60);
		imgObj3=new Image(objetivo3);
		imgObj3.setBounds(490, 420, 60, 60);
		imgObj4=new Image(objetivo4);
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
		
		imgcuadro.setBounds(250,170,512,256);
		imgcuadro2.setBounds(250,170,512,256);
		stage.addActor(imgcuadro);
		
		stage.addActor(imgcuadro2);
		stage.addActor(ready);
		
		musica.setLooping(true);
		sonidoVolumen = pref.getFloat("sonido");
		musica.setVolume(sonidoVolumen);
		musica.play();
		
		// Starting the round restarts both timers; without this, the time spent on the intro would
		// trigger a spawn and a clock tick on the first frame.
		ready.addListener(new InputListener(){
			
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				go.play(sonidoVolumen);
				imgcuadro2.remove();
				imgcuadro.remove();
				ready.remove();
				gameOn=true;
				time=TimeUtils.millis();
				time2=TimeUtils.millis();
				return true;
			};
		});
		
		// Stops the menu screen's shared music before opening a new menu; this screen's own music
		// has already been stopped by gameOver or pass, the only methods that show this button.
		menu.addListener(new InputListener(){
			
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				bot.play(sonidoVolumen);
			
				MenuScreen.musica.stop();
			
				game.setScreen(new MenuScreen(game));
				
				return true;
			};
		});
		

		// gameOver has already decremented vidas, so with no lives left the player goes to the map
		// instead of replaying this level.
		retry.addListener(new InputListener(){
			
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				bot.play(sonidoVolumen);
				
				if (vidas>0){
				
				game.setScreen(new Pantalla14Screen(game));}
				else
				{
					game.setScreen(new MapScreen(game));
				}
				return true;
			};
		});
		// Shows an interstitial through game.appnext before returning to the map.
		next.addListener(new InputListener(){
			
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				bot.play(sonidoVolumen);
				
				game.appnext.intersticial();
				
				game.setScreen(new MapScreen(game));
				
				return true;
			};
		});
	}
	
	/**
	 * Releases the textures, font, music and sounds fetched in the constructor.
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
		bot.dispose();
		go.dispose();
	}

	@Override
	public void hide() {
		super.dispose();
		font.dispose();
	}

	/**
	 * While gameOn, spawns one fruit once more than 550 ms have passed since the last spawn and
	 * ticks the clock once more than 1000 ms have passed, then removes stray fruits and resolves
	 * collisions. For example, a frame arriving 560 ms after the last spawn calls sacarFrutas and
	 * restarts the spawn timer from that moment.
	 */
	@Override
	public void render(float delta) {
		super.render(delta);
		
		if (gameOn)
		{
			if ((TimeUtils.millis()-time)>550)
			{
			sacarFrutas();
			time=TimeUtils.millis();
			}
			
			
			
			
			if ((TimeUtils.millis()-time2)>1000)
			{
			reloj.puntuacion--;
			time2=TimeUtils.millis();
			}
			
		comprobarFrutas();
		comprobarColisiones();
		// Re-checked because a bomb in comprobarColisiones may already have set gameOn to false
		// and called gameOver; without the guard, comprobarFin could end the round a second time
		// in the same frame.
		if(gameOn) comprobarFin();
		}

	}
	
	
	/**
	 * Draws an integer from 0 to 79 and spawns exactly one fruit for it, since the ranges below do
	 * not overlap and cover every value. pera gets 10 values (0 to 9), each other plain fruit and
	 * the bomb get 9, and each gus variant gets the single multiple of ten that follows its
	 * fruit's range, a 1 in 80 chance per spawn.
	 */
	public void sacarFrutas(){
		
		double aleatorio= Math.random();
		
		aleatorio*=80;
		
		int  num = (int) aleatorio;
		
		
		if(num>=0 && num <10){
			
			// Every fruit starts at the same point, is added to both the stage and objetos, and
			// gets a fling listener; the fling copies the gesture velocity onto the fruit and
			// marks it empujado, which later makes field exits and truck hits count as fouls.
			final FrutasActor pera =new FrutasActor(game,"pera",-320);
			pera.setPosition(770,220);
			stage.addActor(pera);
			objetos.add(pera);
			
			pera.addListener(new ActorGestureListener() {
			
					public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					pera.setVelox(velocityX);
					pera.setVeloy(velocityY);
					pera.empujado=true;
					}
				});
			
			
		}
		
		if (num==10){
			
			final FrutasActor peragus =new FrutasActor(game,"peragus",-320);
			peragus.setPosition(770,220);
			stage.addActor(peragus);
			objetos.add(peragus);
			
			peragus.addListener(new ActorGestureListener() {
			
					public void fling(InputEvent event, float velocityX, float velocityY, int button) {
						
					lanz.play(sonidoVolumen);
					
					peragus.setVelox(velocityX);
					
					peragus.setVeloy(velocityY);
					
					peragus.empujado=true;
					
					}
				});
			
			
		}
		if(num>10 && num <20){
			
			final FrutasActor manzana =new FrutasActor(game,"manzana",-320);
			manzana.setPosition(770,220);
			stage.addActor(manzana);
			objetos.add(manzana);
			
			manzana.addListener(new ActorGestureListener() {
			
					
					public void fling(InputEvent event, float velocityX, float velocityY, int button) {
						
					lanz.play(sonidoVolumen);
					
					manzana.setVelox(velocityX);
					
					manzana.setVeloy(velocityY);
					
					manzana.empujado=true;
					
					}
				});
			
			
		}
		if (num==20){
			
			final FrutasActor manzanagus =new FrutasActor(game,"manzanagus",-320);
			manzanagus.setPosition(770,220);
			stage.addActor(manzanagus);
			objetos.add(manzanagus);
			
			manzanagus.addListener(new ActorGestureListener() {
			
					
					public void fling(InputEvent event, float velocityX, float velocityY, int button) {
						
					lanz.play(sonidoVolumen);
					
					manzanagus.setVelox(velocityX);
					
					manzanagus.setVeloy(velocityY);
					
					manzanagus.empujado=true;
					
					}
				});
			
			
		}
		
		if(num>20 && num <30){
			
			final FrutasActor naranja =new FrutasActor(game,"naranja",-320);
			naranja.setPosition(770,220);
			stage.addActor(naranja);
			objetos.add(naranja);
			
			
			
			naranja.addListener(new ActorGestureListener() {
			
					
					public void fling(InputEvent event, float velocityX, float velocityY, int button) {
						
					
					lanz.play(sonidoVolumen);
					
					naranja.setVelox(velocityX);
					
					naranja.setVeloy(velocityY);
					
					naranja.empujado=true;
					
					
					}
				});
			
			
		}
		
		if (num==30){
			
			final FrutasActor naranjagus =new FrutasActor(game,"naranjagus",-320);
			naranjagus.setPosition(770,220);
			stage.addActor(naranjagus);
			objetos.add(naranjagus);
			
			naranjagus.addListener(new ActorGestureListener() {
			
					
					public void fling(InputEvent event, float velocityX, float velocityY, int button) {
						
					
					lanz.play(sonidoVolumen);
					
					naranjagus.setVelox(velocityX);
					
					naranjagus.setVeloy(velocityY);
					
					naranjagus.empujado=true;
					
					}
				});
			
			
		}
		
		if(num>30 && num <40){
			
			final FrutasActor uvas =new FrutasActor(game,"uvas",-320);
			uvas.setPosition(770,220);
			stage.addActor(uvas);
			objetos.add(uvas);
			
			uvas.addListener(new ActorGestureListener() {
			
					
					public void fling(InputEvent event, float velocityX, float velocityY, int button) {
						
						
					lanz.play(sonidoVolumen);
					
					uvas.setVelox(velocityX);
					
					uvas.setVeloy(velocityY);
					
					uvas.empujado=true;
					
					}
				});
			
			
		}
		
		if (num==40){
			
			final FrutasActor uvasgus =new FrutasActor(game,"uvasgus",-320);
			uvasgus.setPosition(770,220);
			stage.addActor(uvasgus);
			objetos.add(uvasgus);
			
			uvasgus.addListener(new ActorGestureListener() {
			
					
					public void fling(InputEvent event, float velocityX, float velocityY, int button) {
						
					
					lanz.play(sonidoVolumen);
					
					uvasgus.setVelox(velocityX);
					
					uvasgus.setVeloy(velocityY);
					
					uvasgus.empujado=true;
					
					}
				});
			
			
		}
		
		if(num>40 && num <50){
			
			final FrutasActor ciruela =new FrutasActor(game,"ciruela",-320);
			ciruela.setPosition(770,220);
			stage.addActor(ciruela);
			objetos.add(ciruela);
			
			ciruela.addListener(new ActorGestureListener() {
			
					
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
						
					
					lanz.play(sonidoVolumen);
					
					ciruela.setVelox(velocityX);
					
					ciruela.setVeloy(velocityY);
					
					ciruela.empujado=true;
					
					
					}
				});
			
			
		}
		
		if (num==50){
			
			final FrutasActor ciruelagus =new FrutasActor(game,"ciruelagus",-320);
			ciruelagus.setPosition(770,220);
			stage.addActor(ciruelagus);
			objetos.add(ciruelagus);
			
			ciruelagus.addListener(new ActorGestureListener() {
			
					
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					
					lanz.play(sonidoVolumen);
					
					ciruelagus.setVelox(velocityX);
					
					ciruelagus.setVeloy(velocityY);
					
					ciruelagus.empujado=true;
					
					}
				});
			
			
		}
		
		if(num>50 && num <60){
			
			final FrutasActor fresa =new FrutasActor(game,"fresa",-320);
			fresa.setPosition(770,220);
			stage.addActor(fresa);
			objetos.add(fresa);
			
			fresa.addListener(new ActorGestureListener() {
			
				
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					
					
					lanz.play(sonidoVolumen);
					
					fresa.setVelox(velocityX);
					
					fresa.setVeloy(velocityY);
					
					fresa.empujado=true;
					
					}
				});
			
			
		}
		
		if (num==60){
			
			final FrutasActor fresagus =new FrutasActor(game,"fresagus",-320);
			fresagus.setPosition(770,220);
			stage.addActor(fresagus);
			objetos.add(fresagus);
			
			fresagus.addListener(new ActorGestureListener() {
			
				
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					
					lanz.play(sonidoVolumen);
					
					fresagus.setVelox(velocityX);
					
					fresagus.setVeloy(velocityY);
					
					fresagus.empujado=true;
					
					}
				});
			
			
		}
		
		if(num>60 && num <70){
			
			final FrutasActor pina =new FrutasActor(game,"pina",-320);
			pina.setPosition(770,220);
			stage.addActor(pina);
			objetos.add(pina);
			
			pina.addListener(new ActorGestureListener() {
			
				
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					
					lanz.play(sonidoVolumen);
					
					pina.setVelox(velocityX);
					
					pina.setVeloy(velocityY);
					
					pina.empujado=true;
					
					}
				});
			
			
		}
		
		if (num==70){
			
			final FrutasActor pinagus =new FrutasActor(game,"pinagus",-320);
			pinagus.setPosition(770,220);
			stage.addActor(pinagus);
			objetos.add(pinagus);
			
			pinagus.addListener(new ActorGestureListener() {
				
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					
					lanz.play(sonidoVolumen);
					
					pinagus.setVelox(velocityX);
					
					pinagus.setVeloy(velocityY);
					
					pinagus.empujado=true;
					
					}
					
				});
			}
		
		if(num>70 && num <80){
		
			// The bomb is flung like any fruit; landing it in any of the four boxes ends the round
			// in comprobarColisiones.
			final FrutasActor bom =new FrutasActor(game,"bom",-320);
			bom.setPosition(770,220);
			stage.addActor(bom);
			objetos.add(bom);
			
			bom.addListener(new ActorGestureListener() {
			
				
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					
					lanz.play(sonidoVolumen);
					
					bom.setVelox(velocityX);
					
					bom.setVeloy(velocityY);
					
					bom.empujado=true;
					
					}
				});
			
			
		}
	}
	
	

	/**
	 * Removes fruits whose position lies outside x from -64 to 1024 or y from -64 to 512. A flung
	 * fruit that leaves, for example at x = -70, costs one foul; a fruit that was never flung is
	 * dropped without penalty.
	 */
	public void comprobarFrutas()
	{
		for (int i=0;i<objetos.size();i++)
		{
			FrutasActor tmp=objetos.get(i);
			
		if (tmp.getX()<-64 || tmp.getX()>1024 || tmp.getY()<-64 || tmp.getY()>512){
			if (tmp.empujado){
				tmp.remove();
				objetos.remove(tmp);
				puntfouls.puntuacion--;
				
			} else
			{
				tmp.remove();
				objetos.remove(tmp);
			}
			}
		}
		}
	
	/**
	 * Tests each fruit in objetos against the four boxes and the truck using their bb rectangles.
	 * Each box accepts one fruit and its gus variant and reacts to the bomb: caja takes pina,
	 * caja2 naranja, caja3 ciruela and caja4 pera; any other fruit landing in a box turns to juice
	 * and costs a foul.
	 */
	private void comprobarColisiones() {
		
		if (objetos.size()>0)
		{
			for (int i=0;i<objetos.size();i++)
			{
				FrutasActor frut=objetos.get(i);
				if (frut.bb.overlaps(caja.bb))
					{
					// A correct fruit that is not already juice fills the box one step and lowers
					// punt by one, never below zero. For example, the third pina sets contador to
					// 3 and shows cajapina3.png; after five, the texture stays at level 5.
					if (frut.getNombre().equals("pina")&&frut.zumo==false)
					{
					if (contador<5)
					{contador++;
					}
					else{contador=5;}

					caja.setObjetoTexture("imagenes/cajas/cajapina"+contador+".png");
					objetos.remove(frut);
					frut.remove();
					met.play(sonidoVolumen);
					if(punt.puntuacion>0)
					{punt.puntuacion--;}
					else{punt.puntuacion=0;}
							
					}
					else if(frut.getNombre().equals("bom"))
					{
						
						// A bomb stops the round at once and removes this box with its target
						// image and counter before gameOver shows the loss screen.
						gameOn=false;
						frut.zumo(frut.getNombre());
						frut.zumo=true;
						caja.remove();
						imgObj.remove();
						punt.remove();	
						gameOver();
						
					}		
					else if(frut.getNombre().equals("pinagus"))
					{
						// The gus variant undoes the box's progress: its counter goes back to 6
						// and the fill texture resets to the empty box, so this box's fruit must
						// be collected again.
						punt.puntuacion=6;
						come.play(sonidoVolumen);
						
						contador=0;
						objetos.remove(frut);
						frut.remove();
						caja.setObjetoTexture("imagenes/cajas/caja.png");
						
					}
					else {frut.zumo(frut.getNombre());
					frut.zumo=true;
					puntfouls.puntuacion--;
					objetos.remove(frut);
					}}
				// Only fruits marked empujado are penalised on the truck, so fruits still resting
				// at their spawn point are not.
				if(frut.bb.overlaps(camioneta.bb)&& frut.empujado==true)
				{
					frut.zumo(frut.getNombre());
					frut.zumo=true;
					puntfouls.puntuacion--;
					objetos.remove(frut);
					
				}
				// caja2 follows the same rules for naranja and naranjagus, using contador2 and
				// punt2.
				if (frut.bb.overlaps(caja2.bb))
				{
				if (frut.getNombre().equals("naranja")&&frut.zumo==false)
				{
				if (contador2<5)
				{contador2++;
				}
				else{contador2=5;}

				caja2.setObjetoTexture("imagenes/cajas/cajanaranja"+contador2+".png");
				objetos.remove(frut);
				frut.remove();
				met.play(sonidoVolumen);
				if(punt2.puntuacion>0)
				{punt2.puntuacion--;}
				else{punt2.puntuacion=0;}
						
				}
				else if(frut.getNombre().equals("bom"))
				{
					
					gameOn=false;
					frut.zumo(frut.getNombre());
					frut.zumo=true;
					caja2.remove();
					imgObj2.remove();
					punt2.remove();	
					gameOver();
					
				}		
				else if(frut.getNombre().equals("naranjagus"))
				{
					punt2.puntuacion=6;
					come.play(sonidoVolumen);
					contador2=0;
					objetos.remove(frut);
					frut.remove();
					caja2.setObjetoTexture("imagenes/cajas/caja.png");
					
				}
				else {frut.zumo(frut.getNombre());
				frut.zumo=true;
				puntfouls.puntuacion--;
				objetos.remove(frut);
				}
				}
				// caja3 follows the same rules for ciruela and ciruelagus, using contador3 and
				// punt3.
				if (frut.bb.overlaps(caja3.bb))
				{
				if (frut.getNombre().equals("ciruela")&&frut.zumo==false)
				{
				if (contador3<5)
				{contador3++;
				}
				else{contador3=5;}

				caja3.setObjetoTexture("imagenes/cajas/cajaciruela"+contador3+".png");
				objetos.remove(frut);
				frut.remove();
				met.play(sonidoVolumen);
				if(punt3.puntuacion>0)
				{punt3.puntuacion--;}
				else{punt3.puntuacion=0;}
						
				}
				else if(frut.getNombre().equals("bom"))
				{
					
					gameOn=false;
					frut.zumo(frut.getNombre());
					frut.zumo=true;
					caja3.remove();
					imgObj3.remove();
					punt3.remove();	
					gameOver();
					
				}		
				else if(frut.getNombre().equals("ciruelagus"))
				{
					punt3.puntuacion=6;
					come.play(sonidoVolumen);
					contador3=0;
					objetos.remove(frut);
					frut.remove();
					caja3.setObjetoTexture("imagenes/cajas/caja.png");
					
				}
				else {frut.zumo(frut.getNombre());
				frut.zumo=true;
				puntfouls.puntuacion--;
				objetos.remove(frut);
				}
				}
				// caja4 follows the same rules for pera and peragus, using contador4 and punt4.
				if (frut.bb.overlaps(caja4.bb))
				{
				if (frut.getNombre().equals("pera")&&frut.zumo==false)
				{
				if (contador4<5)
				{contador4++;
				}
				else{contador4=5;}

				caja4.setObjetoTexture("imagenes/cajas/cajapera"+contador4+".png");
				objetos.remove(frut);
				frut.remove();
				met.play(sonidoVolumen);
				if(punt4.puntuacion>0)
				{punt4.puntuacion--;}
				else{punt4.puntuacion=0;}
						
				}
				else if(frut.getNombre().equals("bom"))
				{
					
					gameOn=false;
					frut.zumo(frut.getNombre());
					frut.zumo=true;
					caja4.remove();
					imgObj4.remove();
					punt4.remove();	
					gameOver();
					
				}		
				else if(frut.getNombre().equals("peragus"))
				{
					punt4.puntuacion=6;
					come.play(sonidoVolumen);
					contador4=0;
					objetos.remove(frut);
					frut.remove();
					caja4.setObjetoTexture("imagenes/cajas/caja.png");
					
				}
				else {frut.zumo(frut.getNombre());
				frut.zumo=true;
				puntfouls.puntuacion--;
				objetos.remove(frut);
				}
				}}}}
	

	/**
	 * Shows the loss overlay with the retry and menu buttons, zeroes the fouls counter and spends
	 * one life. The new life count is always saved and flushed; when it drops to exactly 4, the
	 * current time is also saved under "pierde".
	 */
	public void gameOver(){
		
		musica.stop();
		gover.play(sonidoVolumen);
		puntfouls.puntuacion=0;
		stage.addActor(imgcuadro);
		 stage.addActor(lose);
		 stage.addActor(retry);
		 stage.addActor(menu);
		 vidas--;
		if(vidas==4){
			timepierde=TimeUtils.millis();
			pref.putLong("pierde",timepierde);
		 pref.putInteger("vidas",vidas);
			pref.flush();
		
		} else
		{
			pref.putInteger("vidas",vidas);
			pref.flush();
			
		}
		
		
		
	}
	
	
	/**
	 * Shows the win overlay with the next and menu buttons. Progress advances to 15 only when the
	 * stored "pantalla" equals 14, so replaying this level once a higher value is stored leaves
	 * progress unchanged.
	 */
	public void pass(){
		musica.stop();
		
		congrat.play(sonidoVolumen);
		stage.addActor(imgcuadro);
		 stage.addActor(conga);
		 stage.addActor(next);
		 stage.addActor(menu);
		 if (pref.getInteger("pantalla")==14){
			 pref.putInteger("pantalla",15);
			 pref.flush();
		 }
		
	}
	
	
	/**
	 * The win test runs first, so in a frame where all four counters reach zero while the fouls or
	 * the clock also run out, the round counts as a pass. The clock test uses equality, which is
	 * reached because render lowers the clock by exactly one per tick.
	 */
	public void comprobarFin(){
		
	if(punt.puntuacion==0 && punt2.puntuacion==0 && punt3.puntuacion==0 && punt4.puntuacion==0){
		gameOn=false;
		pass();
	}
	else if (puntfouls.puntuacion<0 || reloj.puntuacion==0) {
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
