/*
 * Runs one level of a fruit-sorting game. After the player touches the ready button, a fruit
 * appears at the truck every 600 ms and the clock drops once per second. The player flings fruit
 * into three boxes that each accept one kind: oranges in caja, apples in caja2 and strawberries in
 * caja3. Each frame, render removes fruit that has left the screen, scores box and truck hits, and
 * then checks for the end. Clearing all three box counters calls pass, which unlocks the next
 * level. A foul count below zero or the clock reaching zero calls gameOver, which spends a life
 * saved in the "fruit" preferences.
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

public class Pantalla7Screen extends AbstractScreen {

    // Variables
    private FondoActor fondo;
    private CamionetaActor camioneta;
    /**
     * Each box accepts one fruit: caja takes naranja, caja2 takes manzana and caja3 takes fresa.
     */
    private CajaActor caja, caja2, caja3;
    private BitmapFont font;
    /**
     * Remaining-fruit counters for caja, caja2 and caja3 in that order; the level is won when all
     * three read zero.
     */
    private PuntuacionActor punt, punt2, punt3;
    /**
     * Icons of the fruit each box wants, drawn over the matching box in show.
     */
    private Texture objetivo, objetivo2, objetivo3;
    /**
     * Fill levels of the three boxes, kept between 0 and 5 and used to build the box texture file
     * name.
     */
    private int contador, contador2, contador3;
    private ObjetoFondoActor estrella, luna, lobo, flores, flores2, flores3, flores4, carretera;
    /**
     * Overlay banners and buttons; lose, retry and menu appear on failure, and conga, next and
     * menu appear on success.
     */
    private PassActor conga, lose, next, menu, retry, ready;
    /**
     * Foul counter built with 3; each wrong box, flung fruit hitting the truck or flung fruit
     * leaving the screen takes one away, and a value below zero ends the game.
     */
    private PuntuacionActor puntfouls;

    /**
     * cuadro is the panel behind both the intro and the end banners; cuadro2 is the intro picture
     * drawn on top of it until ready is touched.
     */
    private Texture cuadro, cuadro2;
    private Image imgcuadro, imgcuadro2;
    /**
     * Fruit still in play; collision and bounds checks only look at this list, so a fruit removed
     * from it is never scored again.
     */
    private ArrayList<FrutasActor> objetos;

    /**
     * Lives read from the "vidas" preference in show and written back by gameOver; retry uses it
     * to choose between replaying and the map.
     */
    private int vidas;

    /**
     * While false, render only draws, so no fruit spawns and the clock does not run before ready
     * or after the end.
     */
    public boolean gameOn;

    private Preferences pref;

    /**
     * Countdown clock built with 90; render takes one from it per elapsed second.
     */
    private RelojActor reloj;

    // Preparo los timepo para sacar objetos y para el crono del juego
    private long time, time2, timepierde;


    private Music musica;

    private Sound lanz, congrat, gover, met, go, bot;
    /**
     * Volume read from the "sonido" preference, used for the music and for every sound effect.
     */
    private float sonidoVolumen;

    /**
     * Builds the actors and fetches textures and sounds from the game's asset manager; positions,
     * listeners and stage order are set later in show.
     */
    public Pantalla7Screen(final Juego game) {
        super(game);
        fondo = new FondoActor(game, "fondo7");
        camioneta = new CamionetaActor(game);
        caja = new CajaActor(game);
        caja2 = new CajaActor(game);
        caja3 = new CajaActor(game);
        // The font is loaded from a file rather than the asset manager and is shared by the four
        // counters and the clock.
        font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
        punt = new PuntuacionActor(font, "X ", 5);
        punt2 = new PuntuacionActor(font, "X ", 5);
        punt3 = new PuntuacionActor(font, "X ", 5);
        objetivo = game.assets.manager.get("imagenes/frutas/naranja.png");
        objetivo2 = game.assets.manager.get("imagenes/frutas/manzana.png");
        objetivo3 = game.assets.manager.get("imagenes/frutas/fresa.png");
        estrella = new ObjetoFondoActor(game, "estrella", 50);
        luna = new ObjetoFondoActor(game, "luna", 0);
        lobo = new ObjetoFondoActor(game, "lobo", 100);
        flores = new ObjetoFondoActor(game, "flores", 130);
        // Each flower patch gets its own size so the same two images appear at different scales.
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
        puntfouls = new PuntuacionActor(font, "Fouls: ", 3);
        retry = new PassActor(game, "retry");
        cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
        imgcuadro = new Image(cuadro);

        cuadro2 = game.assets.manager.get("imagenes/fondos/in7.png");
        imgcuadro2 = new Image(cuadro2);

        ready = new PassActor(game, "ready");
        ready.setPosition(430, 210);

        // "fruit" preferences hold lives, sound volume, unlocked level and the time a life was
        // lost.
        pref = Gdx.app.getPreferences("fruit");
        reloj = new RelojActor(font, 90);

        // Momento actual
        time2 = TimeUtils.millis();

        // MUSICA

        musica = game.assets.manager.get("sonidos/camion.mp3");

        // Sound effects for throwing, winning, losing, scoring, starting and button presses.
        lanz = game.assets.manager.get("sonidos/lanzar.mp3");
        congrat = game.assets.manager.get("sonidos/congratulations.mp3");
        gover = game.assets.manager.get("sonidos/gameover.mp3");
        met = game.assets.manager.get("sonidos/mete.mp3");
        go = game.assets.manager.get("sonidos/go.mp3");
        bot = game.assets.manager.get("sonidos/boton1.mp3");

    }

    /**
     * Resets the box fill levels and adds actors in drawing order: background, scenery, truck,
     * boxes, icons and counters, then the intro panels and ready button on top, since a Stage
     * draws actors in the order they were added.
     */
    @Override
    public void show() {
        super.show();

        contador = 0;
        contador2 = 0;
        contador3 = 0;

        // Reads the stored lives so gameOver and retry work from the current saved value.
        vidas = pref.getInteger("vidas");

        stage.addActor(fondo);
        estrella.setPosition(1224, 440);
        luna.setPosition(600, 320);
        lobo.setPosition(1100, 295);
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

        // The menu button starts left of the visible area at x = -200.
        menu.setPosition(-200, 205);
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

        // This timer is reset again when ready is touched, so time spent on the intro does not
        // count.
        time = TimeUtils.millis();

        // A new list each time show runs, so fruit from an earlier visit is not checked.
        objetos = new ArrayList<FrutasActor>();

        caja.setPosition(850, 420);
        caja2.setPosition(850, 5);
        caja3.setPosition(450, 420);

        // Logic stays off until the ready listener turns it on.
        gameOn = false;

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

        // Icons share the boxes' coordinates, for example imgObj at (850, 420) like caja, so each
        // box shows the fruit it wants.
        final Image imgObj = new Image(objetivo);
        imgObj.setBounds(850, 420, 60, 60);

        final Image imgObj2 = new Image(objetivo2);
        imgObj2.setBounds(850, 8, 60, 60);

        final Image imgObj3 = new Image(objetivo3);
        imgObj3.setBounds(450, 420, 60, 60);

        stage.addActor(imgObj);
        stage.addActor(punt);

        stage.addActor(imgObj2);
        stage.addActor(punt2);

        stage.addActor(imgObj3);
        stage.addActor(punt3);

        stage.addActor(puntfouls);

        stage.addActor(reloj);

        // Both panels use the same bounds, so cuadro2 completely covers cuadro during the intro.
        imgcuadro.setBounds(250, 170, 512, 256);

        imgcuadro2.setBounds(250, 170, 512, 256);

        stage.addActor(imgcuadro);

        stage.addActor(imgcuadro2);

        stage.addActor(ready);

        // empieza la musica
        musica.setLooping(true);
        sonidoVolumen = pref.getFloat("sonido");
        musica.setVolume(sonidoVolumen);
        musica.play();


        // Touching ready clears the intro panels and starts play; both timers restart here, so the
        // first fruit comes 600 ms later and the first clock tick one second later.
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


        // MENU
        menu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                bot.play(sonidoVolumen);
                game.appnext.intersticial();
                // The menu's music is stopped before a new menu screen is created.
                MenuScreen.musica.stop();
                game.setScreen(new MenuScreen(game));
                return true;
            }
        });

        // RETRY

        retry.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                bot.play(sonidoVolumen);
                // vidas has already been lowered by gameOver here, so a fresh copy of this level
                // is built only while lives remain; otherwise the player goes to the map.
                if (vidas > 0) {

                    game.setScreen(new Pantalla7Screen(game));
                } else {

                    game.setScreen(new MapScreen(game));
                }
                return true;
            }
        });

        // CONTINUE

        next.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                bot.play(sonidoVolumen);
                // After a win the player always returns to the map.
                game.setScreen(new MapScreen(game));
                return true;
            }
        });


    }


    /**
     * Frees the fetched textures and sounds along with the font loaded in the constructor.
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

            // A fruit spawns once more than 600 ms have passed; the timer restarts at the current
            // time, so a spawn at 650 ms puts the next one after 1250 ms.
            if (TimeUtils.millis() - time > 600) {

                sacarFrutas();
                time = TimeUtils.millis();
            }

            // One clock tick per second; from 90, the clock reaches zero after about 90 seconds of
            // play.
            if (TimeUtils.millis() - time2 > 1000) {
                reloj.puntuacion--;
                time2 = TimeUtils.millis();
            }

            // Fruit that has left the screen is removed before collisions are tested, and the end
            // check sees this frame's scoring.
            comprobarFrutas();


            comprobarColisiones();

            comprobarFin();
        }

    }

    /**
     * Math.random() * 6 lies in [0, 6), so the cast gives a whole number from 0 to 5 and exactly
     * one branch runs, each with about a one in six chance. For example 3.7 becomes 3 and spawns
     * uvas. Every fruit starts at the truck, (770, 220). Only naranja, manzana and fresa can
     * score; pera, uvas and ciruela count as a foul in any box.
     */
    public void sacarFrutas() {


        double aleatorio;
        int num;
        aleatorio = (Math.random() * 6);
        num = (int) aleatorio;


        if (num >= 0 && num < 1) {

            final FrutasActor pera = new FrutasActor(game, "pera", -290);

            pera.setPosition(770, 220);

            stage.addActor(pera);

            objetos.add(pera);

            // Lanzo fruta
            pera.addListener(new ActorGestureListener() {
                // A fling copies the gesture's velocity into the fruit and sets empujado, so from
                // then on leaving the screen or hitting the truck counts as a foul.
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    pera.setVelox(velocityX);
                    pera.setVeloy(velocityY);
                    pera.empujado = true;

                }
            });

        }

        if (num >= 1 && num < 2) {

            final FrutasActor manzana = new FrutasActor(game, "manzana", -290);

            manzana.setPosition(770, 220);

            stage.addActor(manzana);

            objetos.add(manzana);

            // Lanzo fruta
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

        if (num >= 2 && num < 3) {

            final FrutasActor naranja = new FrutasActor(game, "naranja", -290);

            naranja.setPosition(770, 220);

            stage.addActor(naranja);

            objetos.add(naranja);

            // Lanzo fruta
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

        if (num >= 3 && num < 4) {

            final FrutasActor uvas = new FrutasActor(game, "uvas", -290);

            uvas.setPosition(770, 220);

            stage.addActor(uvas);

            objetos.add(uvas);

            // Lanzo fruta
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

        if (num >= 4 && num < 5) {

            final FrutasActor ciruela = new FrutasActor(game, "ciruela", -290);

            ciruela.setPosition(770, 220);

            stage.addActor(ciruela);

            objetos.add(ciruela);

            // Lanzo fruta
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

        if (num >= 5 && num < 6) {

            final FrutasActor fresa = new FrutasActor(game, "fresa", -290);

            fresa.setPosition(770, 220);

            stage.addActor(fresa);

            objetos.add(fresa);

            // Lanzo fruta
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

    }

    /**
     * Removes fruit whose position has left the play area, x outside -64..1024 or y outside
     * -64..512. A flung fruit costs one foul; a fruit never touched is dropped without penalty.
     * Removing inside the index loop shifts the next fruit into slot i, so that fruit is checked
     * on the following frame.
     */
    public void comprobarFrutas() {
        FrutasActor tmp;

        for (int i = 0; i < objetos.size(); i++) {
            tmp = objetos.get(i);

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
     * Tests each fruit against the three boxes and the truck. The right fruit, not already juice,
     * raises the box fill level (capped at 5), swaps the box picture, leaves both the list and the
     * stage, and lowers the box counter (floored at 0). Any other fruit in a box becomes juice,
     * costs a foul and leaves the list but stays on stage, so it is not counted twice.
     */
    private void comprobarColisiones() {
        FrutasActor frut;

        if (objetos.size() > 0) {
            for (int i = 0; i < objetos.size(); i++) {
                frut = objetos.get(i);
                if (frut.bb.overlaps(caja.bb)) {

                    if (frut.getNombre().equals("naranja") && frut.zumo == false) {

                        if (contador < 5) {
                            contador++;

                        } else {
                            contador = 5;
                        }

                        // The fill level picks the picture; a third orange gives
                        // "imagenes/cajas/cajanaranja3.png".
                        caja.setObjetoTexture("imagenes/cajas/cajanaranja" + contador + ".png");

                        objetos.remove(frut);

                        frut.remove();
                         met.play(sonidoVolumen);
                        if (punt.puntuacion > 0) {
                            punt.puntuacion--;
                        } else {
                            punt.puntuacion = 0;
                        }
                    } else {
                        frut.zumo(frut.getNombre());
                        frut.zumo = true;
                        puntfouls.puntuacion--;
                        objetos.remove(frut);
                    }

                }

                // comprueba si el objeto lanzado choca con la camioneta
                if (frut.bb.overlaps(camioneta.bb) && frut.empujado) {
                    frut.zumo(frut.getNombre());
                    frut.zumo = true;
                    puntfouls.puntuacion--;
                    objetos.remove(frut);

                }

                // Same rules as caja, for apples and the punt2 counter.
                if (frut.bb.overlaps(caja2.bb)) {

                    if (frut.getNombre().equals("manzana") && frut.zumo == false) {

                        if (contador2 < 5) {
                            contador2++;

                        } else {
                            contador2 = 5;
                        }

                        caja2.setObjetoTexture("imagenes/cajas/cajamanzana" + contador2 + ".png");

                        objetos.remove(frut);

                        frut.remove();
                         met.play(sonidoVolumen);
                        if (punt2.puntuacion > 0) {
                            punt2.puntuacion--;
                        } else {
                            punt2.puntuacion = 0;
                        }
                    } else {
                        frut.zumo(frut.getNombre());
                        frut.zumo = true;
                        puntfouls.puntuacion--;
                        objetos.remove(frut);
                    }

                }

                // Same rules as caja, for strawberries and the punt3 counter.
                if (frut.bb.overlaps(caja3.bb)) {

                    if (frut.getNombre().equals("fresa") && frut.zumo == false) {

                        if (contador3 < 5) {
                            contador3++;

                        } else {
                            contador3 = 5;
                        }

                        caja3.setObjetoTexture("imagenes/cajas/cajafresa" + contador3 + ".png");

                        objetos.remove(frut);

                        frut.remove();
                         met.play(sonidoVolumen);
                        if (punt3.puntuacion > 0) {
                            punt3.puntuacion--;
                        } else {
                            punt3.puntuacion = 0;
                        }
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
     * Stops the music and shows the lose banner with retry and menu. The foul display is set back
     * to zero, and one life is spent and saved.
     */
    public void gameOver() {

        musica.stop();

         gover.play(sonidoVolumen);

        puntfouls.puntuacion = 0;

        stage.addActor(imgcuadro);

        stage.addActor(lose);

        stage.addActor(retry);

        stage.addActor(menu);

        vidas--;




        // When lives drop to 4, for example from 5, the moment of loss is also saved under
        // "pierde"; any other count saves only the lives.
        if (vidas == 4) {
            //pierde vida
            timepierde = TimeUtils.millis();
            // salva el  tiempomomento en el que se ha perdido la vida.
            pref.putLong("pierde", timepierde);
            // salva el nuevo numero de vidas.
            pref.putInteger("vidas", vidas);
            pref.flush();
        } else {

            pref.putInteger("vidas", vidas);
            pref.flush();
        }


    }


    /**
     * Stops the music, shows the win banner with next and menu, and records progress.
     */
    public void pass() {

        musica.stop();

        congrat.play(sonidoVolumen);

        stage.addActor(imgcuadro);

        stage.addActor(conga);

        stage.addActor(next);

        stage.addActor(menu);

        // Progress moves from 7 to 8 only when 7 is the saved level, so replaying this level never
        // lowers a higher saved level.
        if (pref.getInteger("pantalla") == 7) {
            pref.putInteger("pantalla", 8);
            pref.flush();
        }

    }

    /**
     * The win test comes first, so clearing the boxes in the same frame the clock hits zero still
     * counts as a win. gameOn is cleared before pass or gameOver, so each runs only once.
     */
    public void comprobarFin() {

        if (punt.puntuacion == 0 && punt2.puntuacion == 0 && punt3.puntuacion == 0) {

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
