/*
 * Runs one timed level of the fruit game on a libGDX stage. After the ready button is tapped,
 * render spawns a random fruit at the truck every 650 ms and ticks the clock once a second, while
 * the player flings fruits toward two boxes: strawberries to the top box and pears to the bottom
 * one. A catch lowers that box's counter, and any foul lowers the fouls counter. The gameOn flag
 * gates all per-frame work and is cleared by comprobarFin, which then calls pass or gameOver.
 * Lives, level progress and volume live in the "fruit" preferences.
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

public class Pantalla6Screen extends AbstractScreen {

    private FondoActor fondo;
    /**
     * Timestamp in milliseconds of the last fruit spawn, compared against 650 in render.
     */
    private long time ;
    private CamionetaActor camioneta;
    private CajaActor caja;
    private CajaActor caja2;
    private BitmapFont font;
    private PuntuacionActor punt;
    private PuntuacionActor punt2;
    /**
     * Fruits still checked for leaving the screen and for collisions; dropping one from this list
     * ends its checks even if it stays on the stage.
     */
    private ArrayList<FrutasActor> objetos;
    private Texture objetivo;
    private Texture objetivo2;
    /**
     * Stays false until ready is tapped and is set false again by comprobarFin, so render does no
     * game logic before or after a round.
     */
    public boolean gameOn;
    private ObjetoFondoActor nube;
    private ObjetoFondoActor sol;
    private ObjetoFondoActor arbol;
    private ObjetoFondoActor flores;
    private ObjetoFondoActor flores2;
    private ObjetoFondoActor flores3;
    private ObjetoFondoActor flores4;
    private ObjetoFondoActor carretera;
    private PassActor conga;
    private PassActor lose;
    /**
     * Lives read from preferences in show, lowered by gameOver and written back there.
     */
    private int vidas;
    private PassActor next;
    private PassActor menu;
    private PuntuacionActor puntfouls;
    private PassActor retry;
    /**
     * Strawberries caught in the top box, capped at 5, used to pick the box image cajafresa1 to
     * cajafresa5.
     */
    private int contador;
    private Texture cuadro;
    private Image imgcuadro;
    private Texture cuadro2;
    private Image imgcuadro2;
    private PassActor ready;
    private Preferences pref;
    private ObjetoFondoActor nube2;
    private RelojActor reloj;
    /**
     * Timestamp of the last clock tick, compared against 1000 in render.
     */
    private long time2;
    /**
     * Pear count for the bottom box, capped at 5 like contador.
     */
    private int contador2;
    private Music musica;
    private Sound lanz;
    private Sound congrat;
    private Sound gover;
    /**
     * Volume from the "sonido" preference, applied to the music and passed to every sound effect.
     */
    private float sonidoVolumen;
    private Sound met;
    private Sound go;
    private Sound bot;
    /**
     * Time of the loss that left exactly 4 lives, stored under "pierde".
     */
    private long timepierde;



    /**
     * All actors and assets are built once per instance, and retry creates a fresh instance, so a
     * retried round starts from new counters and positions.
     */
    public Pantalla6Screen(Juego game) {
        super(game);

        fondo = new FondoActor((Juego) game, "fondo4");

        camioneta = new CamionetaActor((Juego) game);
        caja = new CajaActor((Juego) game);
        caja2 = new CajaActor((Juego) game);

        font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));

        punt = new PuntuacionActor(font, "X ", 10);
        punt2 = new PuntuacionActor(font, "X ", 10);

        objetivo = game.assets.manager.get("imagenes/frutas/fresa.png", Texture.class);
        objetivo2 = game.assets.manager.get("imagenes/frutas/pera.png", Texture.class);
        nube = new ObjetoFondoActor(game, "nubes3", 50);
        nube2 = new ObjetoFondoActor(game, "nubes4", 40);
        sol = new ObjetoFondoActor(game, "ocaso", 0);
        arbol = new ObjetoFondoActor(game, "arbol", 100);
        flores = new ObjetoFondoActor(game, "flores", 130);
        flores.setSize(40,30);
        flores2 = new ObjetoFondoActor(game, "flores2", 150);
        flores2.setSize(60,30);
        flores3 = new ObjetoFondoActor(game, "flores2", 280);
        flores3.setSize(80,40);
        flores4 = new ObjetoFondoActor(game, "flores", 320);
        flores4.setSize(90,70);
        carretera = new ObjetoFondoActor(game, "carretera3", 270);
        carretera.setSize(2048,165);
        conga = new PassActor(game, "congratulations");
        lose = new PassActor(game, "lose");

        next = new PassActor(game, "next");

        menu = new PassActor(game, "menu");

        puntfouls = new PuntuacionActor(font, "Fouls: ", 0);
        retry = new PassActor(game, "retry");
        cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png", Texture.class);
        imgcuadro = new Image(cuadro);
        cuadro2 = game.assets.manager.get("imagenes/fondos/in6.png", Texture.class);
        imgcuadro2 = new Image(cuadro2);
        ready = new PassActor(game, "ready");
        ready.setPosition(430,210);
        // Shared with the level map and menu through the "fruit" key; read for lives, volume and
        // progress, written on win or loss.
        pref = Gdx.app.getPreferences("fruit");
        reloj = new RelojActor(font, 90);

        // Reset again when ready is tapped, so the time spent on the intro panel does not count
        // against the clock.
        time2 = TimeUtils.millis();
        musica = game.assets.manager.get("sonidos/camion.mp3", Music.class);
        lanz = game.assets.manager.get("sonidos/lanzar.mp3", Sound.class);
        congrat = game.assets.manager.get("sonidos/congratulations.mp3", Sound.class);
        gover = game.assets.manager.get("sonidos/gameover.mp3", Sound.class);
        met = game.assets.manager.get("sonidos/mete.mp3", Sound.class);
        go = game.assets.manager.get("sonidos/go.mp3", Sound.class);
        bot = game.assets.manager.get("sonidos/boton1.mp3", Sound.class);

    }
    @Override
    public void show() {
        super.show();
        contador = 0;
        contador2 = 0;

        // Lives are read on each show because gameOver on this or another screen may have changed
        // them.
        vidas = pref.getInteger("vidas");


        // The stage draws actors in the order they are added, so the background goes first and the
        // later panels and buttons end up on top.
        stage.addActor(fondo);
        nube.setPosition(1024, 440);
        nube2.setPosition(1200, 390);
        sol.setPosition(0, 295);
        arbol.setPosition(1100, 275);
        carretera.setPosition(0, 95);
        flores.setPosition(1090, 270);
        flores2.setPosition(1024, 255);
        flores3.setPosition(1300, 70);
        flores4.setPosition(1070, 0);


        // The banners start above the 512 px high area and the buttons to its left or right, so
        // they are outside the visible play area until PassActor moves them.
        conga.setPosition(350, 700);
        conga.setSize(300,100);
        lose.setPosition(350, 700);
        lose.setSize(300,100);

        next.setPosition(1024, 205);
        next.setSize(200,60);

        retry.setPosition(1024, 205);
        retry.setSize(200,60);

        menu.setPosition(-200, 205);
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
        camioneta.setPosition(770, 150);
        stage.addActor(camioneta);
        // Also reset on the ready tap; this value only matters if gameOn were already true.
        time = TimeUtils.millis();
        objetos = new ArrayList<FrutasActor>();
        caja.setPosition(850, 420);
        caja2.setPosition(850, 5);
        gameOn=false;
        stage.addActor(caja);
        stage.addActor(caja2);
        punt.setPosition(910,450);
        punt.font.setColor(Color.BLUE);
        punt2.setPosition(910,30);
        punt2.font.setColor(Color.BLUE);
        puntfouls.setPosition(20,470);
        puntfouls.font.setColor(Color.YELLOW);
        reloj.font.setColor(Color.YELLOW);
        reloj.setPosition(20, 500);

        // Images of the target fruit drawn over each box, next to the counter showing how many are
        // still needed.
        Image imgObj = new Image(objetivo);
        imgObj.setBounds(850,420, 60, 60);

        Image imgObj2 = new Image(objetivo2);
        imgObj2.setBounds(850, 8, 60, 60);

        stage.addActor(imgObj);
        stage.addActor(punt);
        stage.addActor(imgObj2);
        stage.addActor(punt2);
        stage.addActor(puntfouls);
        stage.addActor(reloj);

        // Both intro panels share the same bounds; in6 is added after cuadro so it shows on top,
        // and ready is added last so it can receive the tap.
        imgcuadro.setBounds(250, 170, 512, 256);
        imgcuadro2.setBounds(250, 170, 512, 256);
        stage.addActor(imgcuadro);
        stage.addActor(imgcuadro2);
        stage.addActor(ready);

        musica.setLooping(true);
        sonidoVolumen = pref.getFloat("sonido");
        musica.setVolume(sonidoVolumen);
        musica.play();

        // Starting the round removes the intro panels and button, sets gameOn and restarts both
        // timers.
        ready.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                go.play(sonidoVolumen);
                imgcuadro2.remove();
                imgcuadro.remove();
                ready.remove();
                gameOn=true;
                // Without these resets the first frame after the tap would spawn a fruit and tick
                // the clock at once, since time and time2 were set when the screen was built or
                // shown.
                time=TimeUtils.millis();
                time2=TimeUtils.millis();

                return true;
            }

        });

        menu.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                bot.play(sonidoVolumen);
                // The menu's music field is static, so it is stopped here before a new MenuScreen
                // is created.
                MenuScreen.musica.stop();
                game.setScreen(new MenuScreen(game));

                return true;
            }

        });

        retry.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                bot.play(sonidoVolumen);
                // Retry is only shown by gameOver, which has already lowered vidas; for example
                // with 1 life before the loss vidas is 0 and the player goes to the map instead.
                if (vidas > 0)
                    game.setScreen(new Pantalla6Screen(game));
                else
                    game.setScreen(new MapScreen(game));
                return true;
            }

        });

        next.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                bot.play(sonidoVolumen);
                game.setScreen(new MapScreen(game));

                return true;
            }

        });

    }


    @Override
    public void render(float delta) {
        super.render(delta);
        // Per-frame order is spawn, clock, off-screen check, collisions, end check, so a foul or
        // catch in this frame can end the round in the same frame.
        if (gameOn) {
            // For example a spawn at 10 000 ms allows the next one once the clock passes 10 650
            // ms; render never spawns more than one fruit per frame.
            if (TimeUtils.millis() - time > 650) {

                sacarFrutas();
                time = TimeUtils.millis();

            }

            if (TimeUtils.millis() - time2 > 1000) {
                // The clock value drops by one per elapsed second and comprobarFin ends the round
                // when it reaches 0.
                reloj.puntuacion--;
                time2 = TimeUtils.millis();
            }

            comprobarFrutas();
            comprobarColisiones();
            comprobarFin();
        }
    }

    @Override
    public void hide() {
        super.dispose();
        font.dispose();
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
        lanz.dispose();
        congrat.dispose();
        gover.dispose();
        met.dispose();
        go.dispose();
        bot.dispose();

    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    public void sacarFrutas(){
        // Math.random is below 1, so num is an integer from 0 to 5 with equal odds; for example
        // 0.83 times 6 gives 4.98, truncated to 4, which spawns a plum. The ranges below do not
        // overlap, so exactly one fruit is spawned per call.
        double aleatorio = Math.random()*6;
        int num=(int) aleatorio;

        if (num>=0 && num <1){
            // Declared final so the anonymous fling listener can reach it; every fruit starts at
            // the truck, overlapping it.
            final FrutasActor pera = new FrutasActor((Juego) game, "pera", -280);
            pera.setPosition(770, 220);
            stage.addActor(pera);
            objetos.add(pera);

            pera.addListener(new ActorGestureListener(){


                @Override
                public void fling(InputEvent event, float velocityX,
                                  float velocityY, int button) {
                    // A fling copies the gesture speed to the fruit and marks it as pushed, which
                    // decides whether leaving the screen or hitting the truck counts as a foul.
                    lanz.play(sonidoVolumen);
                    pera.setVelox(velocityX);
                    pera.setVeloy(velocityY);
                    pera.empujado=true;
                }

            });
        }
        if (num >= 1 && num < 2){
            final FrutasActor manzana = new FrutasActor((Juego) game, "manzana", -280);
            manzana.setPosition(770, 220);
            stage.addActor(manzana);
            objetos.add(manzana);

            manzana.addListener(new ActorGestureListener(){


                @Override
                public void fling(InputEvent event, float velocityX,
                                  float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    manzana.setVelox(velocityX);
                    manzana.setVeloy(velocityY);
                    manzana.empujado=true;
                }

            });
        }
        if (num >= 2 && num < 3){
            final FrutasActor naranja = new FrutasActor((Juego) game, "naranja", -280);
            naranja.setPosition(770, 220);
            stage.addActor(naranja);
            objetos.add(naranja);

            naranja.addListener(new ActorGestureListener(){


                @Override
                public void fling(InputEvent event, float velocityX,
                                  float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    naranja.setVelox(velocityX);
                    naranja.setVeloy(velocityY);
                    naranja.empujado=true;
                }

            });
        }
        if (num >= 3 && num < 4){
            final FrutasActor uvas = new FrutasActor((Juego) game, "uvas", -280);
            uvas.setPosition(770, 220);
            stage.addActor(uvas);
            objetos.add(uvas);

            uvas.addListener(new ActorGestureListener(){


                @Override
                public void fling(InputEvent event, float velocityX,
                                  float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    uvas.setVelox(velocityX);
                    uvas.setVeloy(velocityY);
                    uvas.empujado=true;
                }

            });
        }
        if (num >= 4 && num < 5){
            final FrutasActor ciruela = new FrutasActor((Juego) game, "ciruela", -280);
            ciruela.setPosition(770, 220);
            stage.addActor(ciruela);
            objetos.add(ciruela);

            ciruela.addListener(new ActorGestureListener(){


                @Override
                public void fling(InputEvent event, float velocityX,
                                  float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    ciruela.setVelox(velocityX);
                    ciruela.setVeloy(velocityY);
                    ciruela.empujado=true;
                }

            });
        }
        if (num >= 5 && num < 6){
            final FrutasActor fresa = new FrutasActor((Juego) game, "fresa", -280);
            fresa.setPosition(770, 220);
            stage.addActor(fresa);
            objetos.add(fresa);

            fresa.addListener(new ActorGestureListener(){


                @Override
                public void fling(InputEvent event, float velocityX,
                                  float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    fresa.setVelox(velocityX);
                    fresa.setVeloy(velocityY);
                    fresa.empujado=true;
                }

            });
        }


    }






    //método para comprobar cuando las frutas salen de la pantalla
    public void comprobarFrutas(){

        // Removing an element shifts the later ones down while i keeps counting up.
        for ( int i = 0; i < objetos.size(); i++){
            FrutasActor tmp = objetos.get(i);

            // Off-screen means beyond the 1024 by 512 area with a 64 px margin at the left and
            // bottom, for example x equal to -65 or y above 512.
            if (tmp.getX()<-64 || tmp.getX()>1024|| tmp.getY()<-64|| tmp.getY()>512){

                // A flung fruit that leaves the screen costs one foul; a fruit never flung is just
                // removed without penalty.
                if(tmp.empujado){
                    tmp.remove();
                    objetos.remove(tmp);
                    puntfouls.puntuacion--;
                }
                else {
                    tmp.remove();
                    objetos.remove(tmp);
                }

            }


        }


    }
    private void comprobarColisiones() {
        // Each fruit is tested in turn against the top box, the truck and the bottom box within
        // one pass.
        if (objetos.size() > 0) {
            for (int i = 0; i < objetos.size(); i++) {
                FrutasActor frut = objetos.get(i);
                //colisiones con la caja1
                if (frut.bb.overlaps(caja.bb)) {
                    // Only a strawberry that is not already juice scores in the top box; a juiced
                    // fruit drifting in counts as a foul instead.
                    if(frut.getNombre().equals("fresa") && !frut.zumo) {

                        // The count stops at 5, so the sixth and later strawberries keep showing
                        // cajafresa5.
                        if (contador <5){
                            contador++;

                        }
                        else {
                            contador = 5;
                        }
                        caja.setObjetoTexture("imagenes/cajas/cajafresa"+contador+".png");


                        objetos.remove(frut);
                        frut.remove();
                        met.play(sonidoVolumen);

                        // The counter is kept at 0 or above because comprobarFin tests for exactly
                        // 0.
                        if (punt.puntuacion > 0) {

                            punt.puntuacion--;
                        } else {
                            punt.puntuacion = 0;
                        }
                    }
                    else{
                            // Any other fruit reaching the box turns into juice, costs one foul
                            // and leaves the list, but stays on the stage since remove is not
                            // called.
                            frut.zumo(frut.getNombre());
                            frut.zumo = true;
                        puntfouls.puntuacion--;
                        objetos.remove(frut);
                    }
                }
                // Fruits spawn overlapping the truck, so only a flung fruit that comes back into
                // it is a foul.
                if (frut.bb.overlaps(camioneta.bb) && frut.empujado) {
                    frut.zumo(frut.getNombre());
                    frut.zumo = true;
                    puntfouls.puntuacion--;
                    objetos.remove(frut);

                }
                if (frut.bb.overlaps(caja2.bb)) {
                    // Mirrors the top box check with pears, contador2 and the cajapera images.
                    if(frut.getNombre().equals("pera") && !frut.zumo) {
                        if (contador2 <5){
                            contador2++;
                        }
                        else {
                            contador2 = 5;
                        }
                        caja2.setObjetoTexture("imagenes/cajas/cajapera"+contador2+".png");
                        objetos.remove(frut);
                        frut.remove();
                        met.play(sonidoVolumen);
                        if (punt2.puntuacion > 0) {
                            punt2.puntuacion--;
                        } else {
                            punt2.puntuacion = 0;
                        }
                    }
                    else{
                        frut.zumo(frut.getNombre());
                        frut.zumo = true;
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
        // Setting fouls back to 0 keeps the counter from showing a negative value on the loss
        // panel.
        puntfouls.puntuacion = 0;
        // Re-adding the panel puts it above every fruit added during the round, with the loss
        // banner and buttons on top of it.
        stage.addActor(imgcuadro);
        stage.addActor(lose);
        stage.addActor(retry);
        stage.addActor(menu);
        // For example going from 5 to 4 lives stores the current time under "pierde" as well as
        // the lives, while going from 4 to 3 stores only the lives.
        vidas--;
        if (vidas == 4) {
            timepierde = TimeUtils.millis();
            pref.putLong("pierde", timepierde);
            pref.putInteger("vidas", vidas);
            pref.flush();
        }
        else{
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
        // Progress is only raised from 6 to 7, so replaying this level after later levels are
        // unlocked does not change the stored value.
        if ( pref.getInteger("pantalla") ==6) {
            pref.putInteger("pantalla", 7);
            pref.flush();
        }
    }

    public void comprobarFin(){

        // The win test runs first, so if the last catch and a foul land in the same frame the
        // round is passed.
        if (punt.puntuacion == 0 && punt2.puntuacion == 0 ){
            gameOn=false;
            pass();
        }
        else if (puntfouls.puntuacion < 0 || reloj.puntuacion == 0){
            gameOn=false;

            gameOver();
        }
    }
}
