/*
 * Runs Partida.jugar on levels 11 to 20. The arguments give the fouls allowed before a loss (-1:
 * the time counter decides), the fruit each box needs, and which button shows the ad. Then come
 * the box fields, each followed by its fruit.
 */
package jose.man.catchfruits;

import static jose.man.catchfruits.Partida.jugar;

import org.junit.Test;

/** Each level from its map marker: lost once, retried, won, then next and menu. */
public class Niveles11a20Test {
	@Test
	public void nivel11() {
		jugar(11, 1, 7, "menu", "caja", "pera", "caja2", "pina", "caja3", "ciruela", "caja4", "fresa");
	}

	@Test
	public void nivel12() {
		// For levels 12 and 16, faltas -1 makes jugar treat puntfouls as the clock and lose by
		// running it out.
		jugar(12, -1, 50, "next", "caja", "manzana");
	}

	@Test
	public void nivel13() {
		jugar(13, 0, 9, "menu", "caja", "manzana", "caja2", "uvas", "caja3", "fresa", "caja4", "ciruela");
	}

	@Test
	public void nivel14() {
		jugar(14, 2, 6, "next", "caja", "pina", "caja2", "naranja", "caja3", "ciruela", "caja4", "pera");
	}

	@Test
	public void nivel15() {
		// null: on level 15 neither next nor menu shows the ad.
		jugar(15, 1, 8, null, "caja", "fresa", "caja2", "pera", "caja3", "ciruela", "caja4", "manzana");
	}

	@Test
	public void nivel16() {
		jugar(16, -1, 1, null, "caja", "manzana");
	}

	@Test
	public void nivel17() {
		jugar(17, 0, 9, "menu", "caja", "naranja", "caja2", "pera", "caja3", "ciruela", "caja4", "pina");
	}

	@Test
	public void nivel18() {
		jugar(18, 0, 3, "next", "caja", "naranja");
	}

	@Test
	public void nivel19() {
		jugar(19, 0, 2, "menu", "caja", "pera");
	}

	@Test
	public void nivel20() {
		jugar(20, 0, 5, "next", "caja", "naranja", "caja2", "pera", "caja3", "ciruela", "caja4", "pina");
	}
}
