/*
 * Runs one timed level: fruit appears at the truck, the player flings it, and each fruit must land
 * in the box for its kind. The constructor loads assets and builds actors once. show lays out the
 * stage, starts the music and waits for the ready button to set gameOn. While gameOn is true,
 * render spawns fruit every 580 ms and ticks the clock every second. It then removes off-screen
 * fruit, checks box and truck overlaps, and tests for the end. A win advances the saved level, a
 * loss costs a saved life, and the end buttons switch screens.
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

public class Pantalla9Screen extends AbstractScreen{
	private FondoActor fondo; 
	private CamionetaActor camioneta;
	private CajaActor caja,caja2,caja3;
	private BitmapFont font;
	private ArrayList<FrutasActor> objetos;
	private long time;//tiempo entre frutas
	/**
	 * Fill stage of each box image, kept at 5 or below: contador is for caja (strawberries),
	 * contador2 for caja2 (oranges) and contador3 for caja3 (grapes).
	 */
	private int contador,contador2,contador3;//contador animaciones
	/**
	 * punt, punt2 and punt3 count down from 10 to the fruit still needed. puntfouls starts at 0
	 * and drops by one per foul, so the first foul makes it negative and ends the game.
	 */
	private PuntuacionActor punt,punt2,punt3,puntfouls;//puntos de la cantidad de frutas que caen, y los fouls
	private Texture objetivo,objetivo2,objetivo3;//objetivos
	/**
	 * Read from preferences in show, lowered and saved in gameOver, and checked by the retry
	 * button.
	 */
	private int vidas;
	private ObjetoFondoActor estrella,luna,lobo,flores,flores2,flores3,flores4,carretera;//objetos de fondo
	private PassActor conga,lose,next,menu,retry,ready;//botones
	private Texture cuadro,cuadro2;//cuadros
	private Image imgcuadro,imgcuadro2;
	private Preferences pref;
	private RelojActor reloj;//reloj
	private long time2;//tiempo del reloj
	/**
	 * Time of the loss that brings the lives down to 4, saved under "pierde".
	 */
	private long timepierde;
	private float sonidoVolumen;//volumen general
	/**
	 * False during the intro panel and after the end, which stops render from running the game
	 * steps.
	 */
	public boolean gameOn;//bool para control juego 
	private Music musica;//musica
	private Sound lanz,congrat,gover,met,go,bot;//sonidos
	
	/**
	 * The assets are taken from the game's asset manager, which must already hold them. Retry
	 * builds a new instance of this screen instead of resetting this one.
	 */
	public Pantalla9Screen(final Juego game) {
		super(game);
		//----------Objetos-------------
		fondo=new FondoActor(game,"fondo7"); 
		camioneta=new CamionetaActor(game);
		caja=new CajaActor(game);
		caja2 = new CajaActor(game);
		caja3 = new CajaActor(game);
		font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
		// 10 is the number of matching fruits each box needs.
		punt = new PuntuacionActor(font, "X ", 10);
		punt2= new PuntuacionActor(font, "X ", 10);
		punt3= new PuntuacionActor(font, "X ", 10);
		objetivo = game.assets.manager.get("imagenes/frutas/fresa.png");
		objetivo2 = game.assets.manager.get("imagenes/frutas/naranja.png");
		objetivo3 = game.assets.manager.get("imagenes/frutas/uvas.png");
		estrella=new ObjetoFondoActor(game,"estrella",50);
		luna=new ObjetoFondoActor(game,"luna",0);
		lobo=new ObjetoFondoActor(game,"lobo",100);
		flores=new ObjetoFondoActor(game,"flores",130);
		flores.setSize(40, 30);
		flores2=new ObjetoFondoActor(game,"flores2",150);
		flores2.setSize(60, 30);
		flores3=new ObjetoFondoActor(game,"flores2",280);
		flores3.setSize(80, 40);
		flores4=new ObjetoFondoActor(game,"flores",320);
		flores4.setSize(90, 70);
		carretera=new ObjetoFondoActor(game,"carretera3",270);
		carretera.setSize(2048, 165);
		conga=new PassActor(game,"congratulations");
		lose=new PassActor(game,"lose");
		next=new PassActor(game,"next");
		menu=new PassActor(game,"menu");
		puntfouls=new PuntuacionActor(font, "Fouls: ", 0);
		retry=new PassActor(game,"retry");
		cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro = new Image(cuadro);
		cuadro2 = game.assets.manager.get("imagenes/fondos/in9.png");
		imgcuadro2 = new Image(cuadro2);
		ready=new PassActor(game,"ready");
		ready.setPosition(430, 180);
		pref = Gdx.app.getPreferences("fruit");
		// The clock starts at 120 and render lowers it once per second, giving a two-minute limit.
		reloj=new RelojActor(font, 120);
		time2=TimeUtils.millis();//inicialización reloj
		//----------Sonidos----------------
		musica = game.assets.manager.get("sonidos/camion.mp3");
		lanz= game.assets.manager.get("sonidos/lanzar.mp3");
		congrat=game.assets.manager.get("sonidos/congratulations.mp3");
		gover=game.assets.manager.get("sonidos/gameover.mp3");
		met=game.assets.manager.get("sonidos/mete.mp3");
		go=game.assets.manager.get("sonidos/go.mp3");
		bot=game.assets.manager.get("sonidos/boton1.mp3");
	}
	@Override
	public void show() {
		super.show();
		//----------Contadores-----------
		contador =0;
		contador2 =0;
		contador3 =0;
		//-------------------------------
		vidas=pref.getInteger("vidas");
		stage.addActor(fondo);
		estrella.setPosition(1224, 440);
		luna.setPosition(0, 320);
		lobo.setPosition(1100, 295);
		carretera.setPosition(0, 95);
		flores.setPosition(1090, 270);
		flores2.setPosition(1024, 255);
		flores3.setPosition(1300, 70);
		flores4.setPosition(1070, 0);
		// Banners start above the screen at y 700 and buttons start off its sides. PassActor.act
		// slides them into view once they are added at the end.
		conga.setPosition(350, 700);
		conga.setSize(300,100);
		lose.setPosition(350, 700);
		lose.setSize(300,100);
		next.setPosition(1024,205);
		next.setSize(200, 60);
		retry.setPosition(1024,205);
		retry.setSize(200, 60);
		menu.setPosition(-200,205);
		menu.setSize(200, 60);
		ready.setSize(200, 60);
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
		//------------------------------
		time=TimeUtils.millis();//incicialización tiempo 
		// Holds only the fruit still tested for leaving the screen and for collisions. A fruit
		// leaves the list once it is boxed, juiced or off screen.
		objetos=new ArrayList<FrutasActor>();
		caja.setPosition(850, 420);
		caja2.setPosition(850, 5);
		caja3.setPosition(450, 420);
		gameOn=false;
		stage.addActor(caja);
		stage.addActor(caja2);
		stage.addActor(caja3);
		punt.setPosition(910, 450);
		punt.font.setColor(Color.YELLOW);
		punt2.setPosition(910, 30);
		punt2.font.setColor(Color.YELLOW);
		punt3.setPosition(510, 450);
		punt3.font.setColor(Color.YELLOW);
		puntfouls.setPosition(20, 470);
		puntfouls.font.setColor(Color.YELLOW);
		reloj.font.setColor(Color.YELLOW);
		reloj.setPosition(20, 500);
		//---------objetivos---------------
		Image imgObj = new Image(objetivo);
		imgObj.setBounds(850, 420, 60, 60);
		Image imgObj2 = new Image(objetivo2);
		imgObj2.setBounds(850, 8, 60, 60);
		Image imgObj3 = new Image(objetivo3);
		imgObj3.setBounds(450, 420, 60, 60);
		stage.addActor(imgObj);
		stage.addActor(punt);
		stage.addActor(imgObj2);
		stage.addActor(punt2);
		stage.addActor(imgObj3);
		stage.addActor(punt3);
		stage.addActor(puntfouls);
		stage.addActor(reloj);
		// Both panels cover the same area as the intro. cuadro is added again later as the
		// backdrop for the end banners.
		imgcuadro.setBounds(250, 170, 512, 256);
		imgcuadro2.setBounds(250, 170, 512, 256);
		stage.addActor(imgcuadro);
		stage.addActor(imgcuadro2);
		// Added after the panels, so it is drawn on top of them.
		stage.addActor(ready);
		//--------sonido y musica-------------
		musica.setLooping(true);
		// The "sonido" preference sets the volume for the music and for every sound effect on this
		// screen.
		sonidoVolumen=pref.getFloat("sonido");
		musica.setVolume(sonidoVolumen);
		musica.play();
		//-----------------------------------
		ready.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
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
	menu.addListener(new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
			bot.play(sonidoVolumen);
			// Shows an interstitial and stops the menu's static music before a new menu screen is
			// opened.
			game.appnext.intersticial();
			MenuScreen.musica.stop();
			game.setScreen(new MenuScreen(game));
			return true;
		}
	});
	retry.addListener(new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
			bot.play(sonidoVolumen);
			// The level is replayed only while lives remain; at 0 or fewer lives the player goes
			// back to the map.
			if(vidas>0)
			game.setScreen(new Pantalla9Screen(game));
			else
			game.setScreen(new MapScreen(game));
			return true;
		}
	});
	next.addListener(new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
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
		objetivo2.dispose();
		objetivo3.dispose();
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
			// At most one fruit per frame. Because time is reset to now, a 1200 ms frame gap gives
			// one fruit, not two.
			if (TimeUtils.millis() - time > 580) {
				sacarFrutas();
				time = TimeUtils.millis();
			}
			// The clock loses one unit per elapsed second. Resetting to now drops the extra
			// milliseconds, so a frame at 1016 ms shifts later ticks by 16 ms.
			if (TimeUtils.millis() - time2 > 1000) {
				reloj.puntuacion--;
				time2 = TimeUtils.millis();
			}
			// Cleanup and collisions run before the end test, so a catch made in this frame counts
			// toward the win in the same frame.
			comprobarFrutas();
			comprobarColisiones();
			comprobarFin();
		}
	}
	public void sacarFrutas(){
		// Truncating a value in [0, 7) gives 0 to 6, so each of the seven fruits is equally
		// likely. For example, 5.3 becomes 5, which is a strawberry. Only strawberries, oranges
		// and grapes can be boxed.
		double aleatorio= (Math.random()*7);
		int num = (int)aleatorio;
		if(num>=0 && num<1){
		// Every kind spawns at the same point near the truck. The branches differ only in the name
		// given.
		final FrutasActor pera=new FrutasActor(game, "pera", -300);
		pera.setPosition(770, 220);
		stage.addActor(pera);
		objetos.add(pera);
		// A fling copies the gesture velocity into the fruit and sets empujado. From then on,
		// leaving the screen or hitting the truck counts as a foul.
		pera.addListener(new ActorGestureListener() {
		    @Override
		    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
		    	lanz.play(sonidoVolumen);
		      pera.setVelox(velocityX);
		      pera.setVeloy(velocityY);
			  pera.empujado=true;
		    }
		});
		}
		if(num>=1 && num<2){
		final FrutasActor manzana=new FrutasActor(game, "manzana", -300);
		manzana.setPosition(770, 220);
		stage.addActor(manzana);
		objetos.add(manzana);
		manzana.addListener(new ActorGestureListener() {
		    @Override
		    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
		    	lanz.play(sonidoVolumen);
		      manzana.setVelox(velocityX);
		      manzana.setVeloy(velocityY);
			  manzana.empujado=true;
		    }
		});
		}
		if(num>=2 && num<3){
		final FrutasActor naranja=new FrutasActor(game, "naranja", -300);
		naranja.setPosition(770, 220);
		stage.addActor(naranja);
		objetos.add(naranja);
		naranja.addListener(new ActorGestureListener() {
		    @Override
		    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
		    	lanz.play(sonidoVolumen);
		      naranja.setVelox(velocityX);
		      naranja.setVeloy(velocityY);
			  naranja.empujado=true;
		    }
		});
		}
		if(num>=3 && num<4){
		final FrutasActor uvas=new FrutasActor(game, "uvas", -300);
		uvas.setPosition(770, 220);
		stage.addActor(uvas);
		objetos.add(uvas);
		uvas.addListener(new ActorGestureListener() {
		    @Override
		    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
		    	lanz.play(sonidoVolumen);
		      uvas.setVelox(velocityX);
		      uvas.setVeloy(velocityY);
			  uvas.empujado=true;
		    }
		});
		}
		if(num>=4 && num<5){
		final FrutasActor ciruela=new FrutasActor(game, "ciruela", -300);
		ciruela.setPosition(770, 220);
		stage.addActor(ciruela);
		objetos.add(ciruela);
		ciruela.addListener(new ActorGestureListener() {
		    @Override
		    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
		    	lanz.play(sonidoVolumen);
		      ciruela.setVelox(velocityX);
		      ciruela.setVeloy(velocityY);
			  ciruela.empujado=true;
		    }
		});
		}
		if(num>=5 && num<6){
		final FrutasActor fresa=new FrutasActor(game, "fresa", -300);
		fresa.setPosition(770, 220);
		stage.addActor(fresa);
		objetos.add(fresa);
		fresa.addListener(new ActorGestureListener() {
		    @Override
		    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
		    	lanz.play(sonidoVolumen);
		      fresa.setVelox(velocityX);
		      fresa.setVeloy(velocityY);
			  fresa.empujado=true;
		    }
		});
		}
		if(num>=6 && num<7){
		final FrutasActor pina=new FrutasActor(game, "pina", -300);
		pina.setPosition(770, 220);
		stage.addActor(pina);
		objetos.add(pina);
		pina.addListener(new ActorGestureListener() {
		    @Override
		    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
		    	lanz.play(sonidoVolumen);
		      pina.setVelox(velocityX);
		      pina.setVeloy(velocityY);
			  pina.empujado=true;
		    }
		});
		}
	}	
		public void comprobarFrutas(){
		// The bounds are x from -64 to 1024 and y from -64 to 512. A flung fruit that leaves costs
		// a foul. Fruit that was never flung is removed without penalty.
		for(int i=0;i<objetos.size();i++){
		FrutasActor tmp=objetos.get(i);
		if(tmp.getX()<-64 || tmp.getX()>1024 || tmp.getY()<-64 || tmp.getY()>512){
			if(tmp.empujado){
				tmp.remove();
			    objetos.remove(tmp);	
			    puntfouls.puntuacion--;
			}else{
				tmp.remove();
			    objetos.remove(tmp);  
			}
		}
		}
    }
	private void comprobarColisiones() {
		if (objetos.size()>0){
			for (int i = 0; i < objetos.size(); i++) {
				FrutasActor frut = objetos.get(i);
				if (frut.bb.overlaps(caja.bb)) {
					// The right fruit that is not yet juiced fills the box one stage, leaves both
					// the list and the stage, and lowers the remaining count. Example: contador at
					// 4 goes to 5 and shows cajafresa5.png; a sixth catch keeps it at 5.
					if (frut.getNombre().equals("fresa") && !frut.zumo) {
						if(contador<5)contador++;else{contador=5;}
						caja.setObjetoTexture("imagenes/cajas/cajafresa"+contador+".png");
						 objetos.remove(frut);
						 frut.remove();
						 met.play(sonidoVolumen);
						 // Keeps the count at 0 once the target is met, so extra catches do not
						 // make it negative.
						 if(punt.puntuacion>0){
							 punt.puntuacion--;
						 }else{
							 punt.puntuacion=0;
						 }
					}else{//fallo
						frut.zumo(frut.getNombre());
						frut.zumo=true;
						puntfouls.puntuacion--;
						objetos.remove(frut);	
					}
				}
				// Only flung fruit is penalised for touching the truck, so fruit still near the
				// spawn point does not count as a foul.
				if(frut.bb.overlaps(camioneta.bb) && frut.empujado){
					frut.zumo(frut.getNombre());
					frut.zumo=true;
					puntfouls.puntuacion--;
					objetos.remove(frut);	
				}
				if(frut.bb.overlaps(caja2.bb)){
					if (frut.getNombre().equals("naranja") && !frut.zumo) {
						if(contador2<5)contador2++;else{contador2=5;}
						caja2.setObjetoTexture("imagenes/cajas/cajanaranja"+contador2+".png");
						 objetos.remove(frut);
						 frut.remove();
						 met.play(sonidoVolumen); 
						 if(punt2.puntuacion>0){
							 punt2.puntuacion--;
						 }else{
							 punt2.puntuacion=0;
						 }
					}else{//fallo
						frut.zumo(frut.getNombre());
						frut.zumo=true;
						puntfouls.puntuacion--;
						objetos.remove(frut);
					}
			    }
				if(frut.bb.overlaps(caja3.bb)){
					if (frut.getNombre().equals("uvas") && !frut.zumo) {
						if(contador3<5)contador3++;else{contador3=5;}
						caja3.setObjetoTexture("imagenes/cajas/cajauvas"+contador3+".png");
						 objetos.remove(frut);
						 frut.remove();
						 met.play(sonidoVolumen);
						 if(punt3.puntuacion>0){
							 punt3.puntuacion--;
						 }else{
							 punt3.puntuacion=0;
						 }
					}else{//fallo
						frut.zumo(frut.getNombre());
						frut.zumo=true;
						puntfouls.puntuacion--;
						objetos.remove(frut);
					}
			    }
			}
		}
	}
	/**
	 * Shows the loss panel and buttons, then lowers the saved life count.
	 */
	public void gameOver(){
		puntfouls.puntuacion=0;
		musica.stop();
		gover.play(sonidoVolumen);
		stage.addActor(imgcuadro);
		stage.addActor(lose);
		stage.addActor(retry);
		stage.addActor(menu);
		// Example: at 5 lives the loss leaves 4, and the time is also saved as "pierde". At 4
		// lives the loss leaves 3, and only the count is saved.
		vidas--;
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
	public void pass(){
		musica.stop();
		congrat.play(sonidoVolumen);
		stage.addActor(imgcuadro);
		stage.addActor(conga);
		stage.addActor(next);
		stage.addActor(menu);
		// Unlocks level 10 only when the saved progress is exactly 9. Replaying this level after
		// going further never lowers progress.
		if (pref.getInteger("pantalla")==9){
			pref.putInteger("pantalla", 10);
			pref.flush();
		}
	}
	public void comprobarFin(){
		// The win is tested first. If the last target is met in the same frame as a foul, the
		// level counts as passed.
		if(punt.puntuacion==0 && punt2.puntuacion==0 && punt3.puntuacion==0){
			gameOn=false;
			pass();
		}
		else if(puntfouls.puntuacion<0 || reloj.puntuacion==0){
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
