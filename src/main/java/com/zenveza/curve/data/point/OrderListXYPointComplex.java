package com.zenveza.curve.data.point;

import com.zenveza.group.list.order.OrderList;
import com.zenveza.number.Complex;

import java.util.Iterator;

/**
 * Ordered list of complex-valued points. getNew and getNewValue supply the concrete types that the
 * generic OrderList cannot build itself.
 */
public class OrderListXYPointComplex extends OrderList<XYPointComplex, OrderListXYPointComplex> {

    /**
     * Constructeur vide avec la taille initiale.
     *
     * @param size Taille initiale.
     */
    public OrderListXYPointComplex(int size) {
        super(size);
    }

    /**
     * Crée une nouvelle liste en ajoutant l'élément à la liste.
     *
     * @param value Valeur à ajouter.
     */
    public OrderListXYPointComplex(XYPointComplex value) {
        // The list is sized for exactly this one element before it is added.
        this(1);
        addItem(value);
    }

    /**
     * Constructeur vide par défaut.
     **/
    public OrderListXYPointComplex() {
        super();
    }

    /**
     * Retourne une nouvelle instance de cette classe avec comme taille initial "size".
     *
     * @param size Taille initiale.
     * @return Nouvelle instance de OrderList<T>.
     */
    public OrderListXYPointComplex getNew(int size) {
        return new OrderListXYPointComplex(size);
    }

    /**
     * Cette opération ne peut pas être implementé directement dans Orderlist.
     * En effet XYPointComplex possède un argument x (cf. constructeur de XYPointComplex)
     * que nous devons initialiser. Une façon de faire est donc de créer un constructeur
     * par défaut pur T et ensuite d'appeller les différents setters.
     * @return
     */
    public XYPointComplex getNewValue(double value) {
        // The point gets x = value and a Complex built with its no-argument constructor as y.
        return new XYPointComplex(value, new Complex());
    }

    /**
     * Ajoute un nouvel élément à la liste.
     *
     * @param val Nouvelle valeur à ajouter.
     * @return Résultat de l'ajout.
     */
    public boolean addItem(double val) {
        // Adds a point whose x is val and whose y is the default from getNewValue.
        return super.addItem(getNewValue(val));
    }

    /**
     * Retourne un tableau des points de la liste de données.
     *
     * @return Tableau des points.
     */
    public XYPointComplex[] toArray() {
        // The array length comes from length(), and slots are filled in iteration order.
        XYPointComplex[] tab = new XYPointComplex[length()];
        int i = 0;
        Iterator<XYPointComplex> iter = iterator();

        while (iter.hasNext()) {
            tab[i++] = iter.next();
        }
        return tab;
    }

}
