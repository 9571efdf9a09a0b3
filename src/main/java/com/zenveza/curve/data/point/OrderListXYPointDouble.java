package com.zenveza.curve.data.point;

import com.zenveza.group.list.order.OrderList;

import java.util.Iterator;

/**
 * Ordered list of double-valued points. getNew and getNewValue supply the concrete types that the
 * generic OrderList cannot build itself.
 */
public class OrderListXYPointDouble extends OrderList<XYPointDouble, OrderListXYPointDouble> {

    /**
     * Constructeur vide avec la taille initiale.
     *
     * @param size Taille initiale.
     */
    public OrderListXYPointDouble(int size) {
        super(size);
    }

    /**
     * Crée une nouvelle liste en ajoutant l'élément à la liste.
     *
     * @param value Valeur à ajouter.
     */
    public OrderListXYPointDouble(XYPointDouble value) {
        // The list is sized for exactly this one element before it is added.
        this(1);
        addItem(value);
    }

    /**
     * Constructeur vide par défaut.
     **/
    public OrderListXYPointDouble() {
        super();
    }

    /**
     * Retourne une nouvelle instance de cette classe avec comme taille initial "size".
     *
     * @param size Taille initiale.
     * @return Nouvelle instance de OrderList<T>.
     */
    public OrderListXYPointDouble getNew(int size) {
        return new OrderListXYPointDouble(size);
    }

    /**
     * Cette opération ne peut pas être implementé directement dans Orderlist.
     * En effet XYPointDouble possède un argument x (cf. constructeur de XYPointDouble)
     * que nous devons initialiser. Une façon de faire est donc de créer un constructeur
     * par défaut pur T et ensuite d'appeller les différents setters.
     * @return
     */
    public XYPointDouble getNewValue(double value) {
        // The point gets x = value and y = 0.0.
        return new XYPointDouble(value, 0d);
    }

    /**
     * Ajoute un nouvel élément à la liste.
     *
     * @param val Nouvelle valeur à ajouter.
     * @return Résultat de l'ajout.
     */
    public boolean addItem(double val) {
        // Adds a point whose x is val and whose y is 0.0.
        return super.addItem(getNewValue(val));
    }

    /**
     * Retourne un tableau des points de la liste de données.
     *
     * @return Tableau des points.
     */
    public XYPointDouble[] toArray() {
        // The array length comes from length(), and slots are filled in iteration order.
        XYPointDouble[] tab = new XYPointDouble[length()];
        int i = 0;
        Iterator<XYPointDouble> iter = iterator();

        while (iter.hasNext()) {
            tab[i++] = iter.next();
        }
        return tab;
    }

}
