/*
 * Runs one fruit-catching level. Fruits appear over the van every 450 ms, and the player flings
 * them toward a box, where only apples count toward the goal. A time counter drops by one each
 * second, and by one more for every flung fruit that leaves the screen. show builds the stage and
 * waits behind a ready panel. Once ready is tapped, render spawns fruit, removes off-screen fruit,
 * checks collisions and tests for the end, in that order each frame. Winning or losing puts a
 * result panel with buttons on top, and lives and level progress are kept in the "fruit"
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

public class Pantalla12Screen extends AbstractScreen{

	private FondoActor fondo;
	private CamionetaActor camioneta;
	private CajaActor caja;
	private BitmapFont font;
	private PuntuacionActor punt;
	private Texture objetivo;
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
	private PassActor retry;
	private PassActor ready;
	private Texture cuadro;
	private Image imgcuadro;
	private Texture cuadro2;
	private Image imgcuadro2;
	
	private Preferences pref;
	
	/**
	 * Set true only by the ready tap and false by comprobarFin, so render skips all game logic
	 * before the start and after either result panel appears.
	 */
	public boolean gameOn;
	/**
	 * Lives read from preferences in show, decremented and saved in gameOver, then read by the
	 * retry button to choose between replaying and the map.
	 */
	private int vidas;
	
	/**
	 * Timestamp of the last spawn, compared against 450 ms in render.
	 */
	private long time;
	/**
	 * Timestamp of the last one-second tick of the time counter.
	 */
	private long time2;	
	/**
	 * Time in milliseconds saved under "pierde" when the lives fall to exactly 4.
	 */
	private long timepierde;
	/**
	 * Apples boxed so far, capped at 5, used to choose one of the cajamanzana textures.
	 */
	private int contador;
	private float sonidoVolumen;
	
	/**
	 * Fruits still tested for leaving the screen and for collisions; a fruit is added when spawned
	 * and taken out when it leaves or hits something.
	 */
	private ArrayList<FrutasActor> objetos;
	
	/*
	 * Musica y Sonidos
	 */
	private Music musica;
	private Sound lanz;
	private Sound congrat;
	private Sound gover;
	private Sound met;
	private Sound go;
	private Sound bot;
		
	public Pantalla12Screen(Juego game) {
		super(game);

		this.fondo = new FondoActor(game, "fondo4");
		this.camioneta = new CamionetaActor(game);
		this.caja = new CajaActor(game);
		this.font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
		// Apple counter built with 50; comprobarColisiones lowers it and comprobarFin wins the
		// level when it equals 0.
		this.punt = new PuntuacionActor(this.font, "X ", 50);	
		this.objetivo = game.assets.manager.get("imagenes/frutas/manzana.png");
		this.nube = new ObjetoFondoActor(game, "nube", 50);
		this.nube2 = new ObjetoFondoActor(game, "nube2", 40);
		this.sol = new ObjetoFondoActor(game, "solluna", 0);
		this.arbol = new ObjetoFondoActor(game, "arbol", 100);
		this.flores = new ObjetoFondoActor(game, "flores", 130);
		this.flores.setSize(40, 30);
		this.flores2 = new ObjetoFondoActor(game, "flores2", 150);
		this.flores2.setSize(60, 30);
		this.flores3 = new ObjetoFondoActor(game, "flores2", 280);
		this.flores3.setSize(80, 40);
		this.flores4 = new ObjetoFondoActor(game, "flores", 320);
		this.flores4.setSize(90, 70);
		this.carretera = new ObjetoFondoActor(game, "carretera3", 270);
		this.carretera.setSize(2048, 165);
		this.conga = new PassActor(game, "congratulations");
		this.lose = new PassActor(game, "lose");
		this.next = new PassActor(game, "next");
		this.menu = new PassActor(game, "menu");
		// Time counter built with 60; it is lowered by the clock and by lost flung fruit, and the
		// level is lost at 0 or below.
		this.puntfouls = new PuntuacionActor(this.font, "Time: ", 60);
		this.retry = new PassActor(game, "retry");
		this.ready = new PassActor(game, "ready");
		this.ready.setPosition(430, 210);
		this.cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
		this.imgcuadro = new Image(this.cuadro);
		this.cuadro2 = game.assets.manager.get("imagenes/fondos/in12.png");
		this.imgcuadro2 = new Image(this.cuadro2);
			
		// Keys read or written here are "vidas", "sonido", "pantalla" and "pierde".
		this.pref = Gdx.app.getPreferences("fruit");
		
		this.musica = game.assets.manager.get("sonidos/camion.mp3");
		this.lanz = game.assets.manager.get("sonidos/lanzar.mp3");
		this.congrat = game.assets.manager.get("sonidos/congratulations.mp3");
		this.gover = game.assets.manager.get("sonidos/gameover.mp3");
		this.met = game.assets.manager.get("sonidos/mete.mp3");
		this.go = game.assets.manager.get("sonidos/go.mp3");
		this.bot = game.assets.manager.get("sonidos/boton1.mp3");
		
	}
	
	@Override
	public void show() {
		super.show();
		
		this.contador = 0;
		// With libGDX preferences a missing key reads as 0, so without a stored value retry sends
		// the player to the map.
		this.vidas = this.pref.getInteger("vidas");
		
		// Actors are added in drawing order: background, scenery, van, box, apple icon, counters,
		// and finally the panels and ready button on top.
		this.stage.addActor(this.fondo);
		this.nube.setPosition(1024, 440);
		this.nube2.setPosition(1200, 390);
		this.sol.setPosition(300, 300);
		this.arbol.setPosition(1100, 275);
		this.carretera.setPosition(0, 95);
		this.flores.setPosition(1090, 270);
		this.flores2.setPosition(1024, 255);
		this.flores3.setPosition(1300, 70);
		this.flores4.setPosition(1070, 0);
		this.conga.setPosition(350, 700);
		this.conga.setSize(300, 100);
		this.lose.setPosition(350, 700);
		this.lose.setSize(300, 100);
		this.next.setPosition(1024, 205);
		this.next.setSize(200, 60);
		this.retry.setPosition(1024,205);
		this.retry.setSize(200, 60);
		this.menu.setPosition(-200, 205);
		this.menu.setSize(200, 60);
		this.ready.setSize(200, 60);
		
		this.stage.addActor(this.sol);
		this.stage.addActor(this.nube);
		this.stage.addActor(this.nube2);
		this.stage.addActor(this.arbol);
		this.stage.addActor(this.carretera);
		this.stage.addActor(this.flores);
		this.stage.addActor(this.flores2);
		this.stage.addActor(this.flores3);
		this.stage.addActor(this.flores4);
		
		this.camioneta.setPosition(770, 150);
		this.stage.addActor(this.camioneta);
		
		// Both timers start here and again when "ready" is tapped, so a wait on the ready panel
		// neither spawns a fruit nor takes a second off at once.
		this.time = TimeUtils.millis();
		this.time2 = TimeUtils.millis();
		this.objetos = new ArrayList<FrutasActor>();
		
		// The box and the apple icon share the position 850,420, and the icon is added later so it
		// is drawn over the box.
		this.caja.setPosition(850, 420);	
		this.gameOn = false;
		this.stage.addActor(this.caja);
		
		this.punt.setPosition(910, 450);
		this.punt.font.setColor(Color.YELLOW);
		this.puntfouls.setPosition(20, 470);
		this.puntfouls.font.setColor(Color.YELLOW);
		
		Image imgObj = new Image(this.objetivo);
		imgObj.setBounds(850, 420, 60, 60);
		this.stage.addActor(imgObj);

		this.stage.addActor(this.punt);
		this.stage.addActor(this.puntfouls);
		
		// Both panels share bounds, so imgcuadro2 covers imgcuadro until ready removes both;
		// imgcuadro is added again later as the backdrop of the result panel.
		this.imgcuadro.setBounds(250, 170, 512, 256);
		this.imgcuadro2.setBounds(250, 170, 512, 256);
		this.stage.addActor(this.imgcuadro);
		this.stage.addActor(this.imgcuadro2);
		this.stage.addActor(this.ready);
		
		/*
		 * Musica y Sonidos.Control de Volumen
		 */
		this.musica.setLooping(true);
		// A missing "sonido" key reads as 0, which silences the music and every sound played with
		// this volume.
		this.sonidoVolumen = this.pref.getFloat("sonido");
		this.musica.setVolume(this.sonidoVolumen);
		this.musica.play();
		
		//Pasar a PantallaMenu.
		this.menu.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bot.play(sonidoVolumen);
				// MenuScreen's static music is stopped before a new MenuScreen is created.
				MenuScreen.musica.stop();
				game.setScreen(new MenuScreen(game));
				return true;
			}
		});
		
		//Pasar a PantallaJuego o PantallaMapa. Si te quedan vidas vuelves a jugar. Si no vuelves al mapa.
		this.retry.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bot.play(sonidoVolumen);
				// gameOver has already lowered vidas, so a player who loses their last life sees 0
				// here and goes to the map.
				if (vidas > 0){
					game.setScreen(new Pantalla12Screen(game));
				}else{
					game.setScreen(new MapScreen(game));
				}
				return true;
			}
		});
		
		//Pasar a PantallaMapa
		this.next.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bot.play(sonidoVolumen);
				game.appnext.intersticial();
				game.setScreen(new MapScreen(game));
				return true;
			}
		});
		
		// Starts play by uncovering the field, setting gameOn and restarting both timers.
		this.ready.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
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
	}

	@Override
	public void dispose() {
		super.dispose();
		this.objetivo.dispose();
		this.font.dispose();
		this.cuadro.dispose();
		this.cuadro2.dispose();
		this.musica.dispose();
		this.lanz.dispose();
		this.congrat.dispose();
		this.gover.dispose();
		this.met.dispose();
		this.go.dispose();
		this.bot.dispose();
	}

	@Override
	public void hide() {
		super.dispose();
		this.font.dispose();
	}

	@Override
	public void render(float delta) {
		super.render(delta);
			
			if (this.gameOn){
				// The timer is reset to the current time, not moved forward by 450, so a frame
				// arriving at 470 ms pushes the next spawn to at least 450 ms after that frame.
				if ((TimeUtils.millis() - this.time) > 450){
		    		this.sacarFrutas();
		    		this.time = TimeUtils.millis();
		    	}
		    	
		    	if ((TimeUtils.millis() - this.time2) > 1000){
		    		this.puntfouls.puntuacion--;
		    		this.time2 = TimeUtils.millis();
		    	}
		    	
		    	// The end test runs last, so an apple boxed or a second lost in this frame ends
		    	// the level in the same frame.
		    	this.comprobarFrutas();
		    	this.comprobarColisiones();
		    	this.comprobarFin();
			}	
	}

	/*
	 * Metodo que saca frutas por intervalos de tiempo aleatoriamente para 
     * que se pueda jugar
     */
	public void sacarFrutas(){
    	// num is an integer from 0 to 7, so exactly one branch runs per call. Pear, orange, grapes
    	// and plum each take one value, and apple takes 1 through 4, giving it half the spawns;
    	// for example, Math.random() of 0.3 gives 2.4, so num is 2 and an apple appears.
    	double aleatorio = Math.random() * 8;
		int num = (int) aleatorio;
		
		if (num >= 0 && num < 1){
			
			
			final FrutasActor pera = new FrutasActor(this.game, "pera", -380);
			// Every fruit starts at 770,220, just above the van at 770,150.
			pera.setPosition(770, 220);
			this.stage.addActor(pera);
			this.objetos.add(pera);
			
			// A fling stores the gesture velocity on the fruit and marks it empujado. Only marked
			// fruit costs time when it leaves the screen or becomes juice on the van.
			pera.addListener(new ActorGestureListener(){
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
        
		if (num >= 1 && num < 5){
			
			final FrutasActor manzana = new FrutasActor(this.game, "manzana", -380);
			manzana.setPosition(770, 220);
			this.stage.addActor(manzana);
			this.objetos.add(manzana);
			
			manzana.addListener(new ActorGestureListener(){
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
        
		if (num >= 5 && num < 6){
			
			final FrutasActor naranja = new FrutasActor(this.game, "naranja", -380);
			naranja.setPosition(770, 220);
			this.stage.addActor(naranja);
			this.objetos.add(naranja);
			
			naranja.addListener(new ActorGestureListener(){
				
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
		
		if (num >= 6 && num < 7){
			
			final FrutasActor uvas = new FrutasActor(this.game, "uvas", -380);
			uvas.setPosition(770, 220);
			this.stage.addActor(uvas);
			this.objetos.add(uvas);
			
			uvas.addListener(new ActorGestureListener(){
				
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
		
		if (num >= 7 && num < 8){
			
			final FrutasActor ciruela = new FrutasActor(this.game, "ciruela", -380);
			ciruela.setPosition(770, 220);
			this.stage.addActor(ciruela);
			this.objetos.add(ciruela);
			
			ciruela.addListener(new ActorGestureListener(){
				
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
	
	/*
	 * Metodo que comprueba la existencia de las frutas y donde estan
	 * y los elimina, restando tiempo si fueron lanzadas.
	 */
	public void comprobarFrutas(){
		for (int i = 0; i < this.objetos.size(); i++){
			FrutasActor tmp = this.objetos.get(i);
			
			// The screen counts as x from -64 to 1024 and y from -64 to 512, so a fruit is dropped
			// once it is fully outside that area.
			if (tmp.getX() < -64 || tmp.getX() > 1024 || tmp.getY() < -64 || tmp.getY() > 512){
				// Only a fruit the player flung costs a second; fruit that leaves without being
				// touched is simply removed.
				if (tmp.empujado){
	    			tmp.remove();
	    			this.objetos.remove(tmp);
	    			this.puntfouls.puntuacion--;
				}else{
					tmp.remove();
					this.objetos.remove(tmp);
				}
			}
		}
	}
	
	/*
	 * Metodo que comprueba las colisiones de las frutas y la caja
	 * y la camioneta
	 */
	private void comprobarColisiones() {
		if (this.objetos.size() > 0){
			for (int i = 0; i < this.objetos.size(); i++) {
				FrutasActor frut = this.objetos.get(i);
				// The overlap test uses the bb rectangles of the fruit and the box.
				if (frut.bb.overlaps(this.caja.bb)) {
					// The zumo check stops an apple that has already become juice from counting
					// again.
					if (frut.getNombre().equals("manzana") && !frut.zumo) {
						// The count stops at 5, so a seventh apple still shows the cajamanzana5
						// texture while still lowering the apple counter.
						if (this.contador < 5) {
							this.contador++;
						} else {
							this.contador = 5;
						}
						this.caja.setObjetoTexture("imagenes/cajas/cajamanzana" + this.contador + ".png");
						this.objetos.remove(frut);
						frut.remove();
						this.punt.puntuacion--;
						this.met.play(this.sonidoVolumen);
					} else {
						// Any other fruit in the box becomes juice. It leaves the list but stays
						// on the stage, since remove is not called on the actor.
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						this.objetos.remove(frut);
					}
				}
				
				// The empujado check is needed because every fruit spawns over the van, so unflung
				// fruit would otherwise turn to juice at once.
				if (frut.bb.overlaps(this.camioneta.bb) && frut.empujado) {
					frut.zumo(frut.getNombre());
					frut.zumo = true;
					this.objetos.remove(frut);
				}
			}
		}
	}
	
	/*
	 * Metodo que se ejecuta cuando el jugador fracasa la pantalla.
	 * Indicándole que ha perdido y con opción de volver a jugar o
	 * cerrar.
	 */
	public void gameOver(){
		this.musica.stop();
		this.gover.play(this.sonidoVolumen);
		// Shows 0 on the time counter, which may have fallen below zero.
		this.puntfouls.puntuacion = 0;
		this.stage.addActor(this.imgcuadro);
		this.stage.addActor(this.lose);
		this.stage.addActor(this.retry);
		this.stage.addActor(this.menu);
		
		// Lives drop by one and are saved each time; only a drop to exactly 4 also saves the time,
		// so going from 5 to 4 writes both keys and going from 4 to 3 writes only the lives.
		this.vidas--;

		if (this.vidas == 4){
			this.timepierde = TimeUtils.millis();
			this.pref.putLong("pierde", timepierde);
			this.pref.putInteger("vidas", vidas);
			this.pref.flush();
		}else{
			this.pref.putInteger("vidas", vidas);
			this.pref.flush();
		}
	}
	
	/*
	 * Metodo que se ejecuta cuando el jugador gana la pantalla
	 * Dándole opción a pasar a la siguiente o a cerrar.
	 */
	public void pass(){
		this.musica.stop();
		this.congrat.play(this.sonidoVolumen);
		
		this.stage.addActor(this.imgcuadro);
		this.stage.addActor(this.conga);
		this.stage.addActor(this.next);
		this.stage.addActor(this.menu);
		
		//Control de pantallas
		if (this.pref.getInteger("pantalla") == 12) {
			this.pref.putInteger("pantalla", 13);
			this.pref.flush();
		}
	}
	
	public void comprobarFin(){
		// The win is tested first, so the win applies when both counters reach zero in the same
		// frame. The win needs exactly 0, while the loss accepts any value at or below zero,
		// because the time counter can drop by more than one in a frame.
		if(this.punt.puntuacion == 0){
			// Clearing gameOn before pass or gameOver stops render from calling them again on the
			// next frame.
			this.gameOn = false;
			this.pass();
		}
		else if (this.puntfouls.puntuacion <= 0){
			this.gameOn = false;
			this.gameOver();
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
