package net.pelrator.worth_updater.utils;

/*
 * Enum permettant d avoir sur les region
 * Permet de recuperer sur une région spécifique les coordonnées de depart et de fin
 * ENd est vrai si START ne l est pas
 */

public enum AreaOrder {
	START,
	END;
}
