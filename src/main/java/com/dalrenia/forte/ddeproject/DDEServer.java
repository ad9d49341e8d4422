/*
 * Gives the server side of DDE conversations a Java shape: a set of operations plus nested event
 * classes that describe what clients ask for. Each operation ignores its arguments and only
 * reports the call through the inherited logUnsupportedOperation, so no call order or shared state
 * exists between them, and passing null changes nothing in these bodies. Each nested event extends
 * UDSEvent and has a static newInstance factory that builds the event, copies its arguments into
 * the public fields, sets qqSource and returns the event wrapped in a new EventHandle.
 */
package com.dalrenia.forte.ddeproject;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.EventHandle;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.UDSEvent;

/**
The DDEServer class is the server side of DDE conversations with DDE clients.
Its operations are not supported and only log that they were called.
**/


public class DDEServer extends DDEObject {

      //--------------------------------------------------------------------------
      // Attributes:
      //--------------------------------------------------------------------------

      /**Default for the client parameter of updateItem.**/
      public static final DDEClient D_PARAM_UPDATEITEM_CLIENT = null;


      //--------------------------------------------------------------------------
      // Methods:
      //--------------------------------------------------------------------------

      public void startServer(TextData application, Array topic) {
        // The application name and topic array are not stored, so endServer and the response
        // methods have no started server to act on.
        logUnsupportedOperation(DDEServer.class, "StartServer");
      }

      public void terminateConnection(DDEClient client) {
        // The client argument is not read, so a null or unknown client is accepted here.
        logUnsupportedOperation(DDEServer.class, "TerminateConnection");
      }

      public void endServer() {
        logUnsupportedOperation(DDEServer.class, "EndServer");
      }

      /**
       * The int commandID has the same name and type as CommandRequest.commandID, which is how a
       * response would be matched to its request.
       */
      public void commandResponse(DDEClient client, int commandID, boolean isOkay, short returnCode, boolean isBusy) {
        logUnsupportedOperation(DDEServer.class, "CommandResponse");
      }

      public void getItemResponse(DDEClient client, TextData item, boolean isAvailable, TextData text, short returnCode, boolean isBusy) {
        logUnsupportedOperation(DDEServer.class, "GetItemResponse");
      }

      /**
       * Unlike the other response methods, this one takes no DDEClient, matching LinkStartRequest,
       * which carries no client either.
       */
      public void linkStartResponse(TextData item, boolean isAvailable) {
        logUnsupportedOperation(DDEServer.class, "LinkStartResponse");
      }

      /**
       * The client parameter has D_PARAM_UPDATEITEM_CLIENT, which is null, as its documented
       * default.
       */
      public void updateItem(TextData item, TextData text, DDEClient client) {
        logUnsupportedOperation(DDEServer.class, "UpdateItem");
      }

      /**
       * The putItemID has the same name and type as PutItemRequest.putItemID, which is how this
       * response would be paired with its request.
       */
      public void putItemResponse(DDEClient client, int putItemID, TextData item, boolean isOkay, short returnCode, boolean isBusy) {
        logUnsupportedOperation(DDEServer.class, "PutItemResponse");
      }


      //--------------------------------------------------------------------------
      // Event Classes:
      //--------------------------------------------------------------------------

      public static class CommandRequest extends UDSEvent {
        public DDEClient client;
        public TextData command;
        /**
         * The identifier a server would echo back through the commandID parameter of
         * commandResponse.
         */
        public int commandID;

        /**
         * Fills every field from the arguments as given, with no checks, so null client or command
         * values pass straight into the event.
         */
        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource, DDEClient client, TextData command, int commandID) {
          com.dalrenia.forte.ddeproject.DDEServer.CommandRequest evt = new com.dalrenia.forte.ddeproject.DDEServer.CommandRequest();
          evt.qqSource = qqSource;
          evt.client = client;
          evt.command = command;
          evt.commandID = commandID;
          // The caller receives the handle, not the event; the event stays reachable only through
          // it.
          EventHandle handle = new EventHandle(evt);
          return handle;

        }
      }

      public static class Connected extends UDSEvent {
        public DDEClient client;

        /**
         * Builds the event for a newly connected client; the client is stored as given, null
         * included.
         */
        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource, DDEClient client) {
          com.dalrenia.forte.ddeproject.DDEServer.Connected evt = new com.dalrenia.forte.ddeproject.DDEServer.Connected();
          evt.qqSource = qqSource;
          evt.client = client;
          EventHandle handle = new EventHandle(evt);
          return handle;
        }
      }

      public static class Disconnected extends UDSEvent {
        public DDEClient client;

        /**
         * Same shape as Connected; the two classes differ only in type, so a handler tells connect
         * from disconnect by the event class.
         */
        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource, DDEClient client) {
          com.dalrenia.forte.ddeproject.DDEServer.Disconnected evt = new com.dalrenia.forte.ddeproject.DDEServer.Disconnected();
          evt.qqSource = qqSource;
          evt.client = client;
          EventHandle handle = new EventHandle(evt);
          return handle;
        }
      }

      public static class GetItemRequest extends UDSEvent {
        public DDEClient client;
        /**
         * Names the item whose value the client wants; the answer would go back through
         * getItemResponse with the same client and item.
         */
        public TextData item;

        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource, DDEClient client, TextData item) {
          com.dalrenia.forte.ddeproject.DDEServer.GetItemRequest evt = new com.dalrenia.forte.ddeproject.DDEServer.GetItemRequest();
          evt.qqSource = qqSource;
          evt.client = client;
          evt.item = item;
          EventHandle handle = new EventHandle(evt);
          return handle;
        }
      }

      public static class LinkedItemRequest extends UDSEvent {

        public DDEClient client;
        public TextData item;
        /**
         * Carries the isHot flag from the request as is; nothing here validates it against the
         * item.
         */
        public boolean isHot;

        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource, DDEClient client, TextData item, boolean isHot) {
          com.dalrenia.forte.ddeproject.DDEServer.LinkedItemRequest evt = new com.dalrenia.forte.ddeproject.DDEServer.LinkedItemRequest();
          evt.qqSource = qqSource;
          evt.client = client;
          evt.item = item;
          evt.isHot = isHot;
          EventHandle handle = new EventHandle(evt);
          return handle;

        }
      }
      
      /**
       * Holds only the item, with no client field, so the event alone does not say which client
       * ended the link.
       */
      public static class LinkEndRequest extends UDSEvent {
        public TextData item;

        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource, TextData item) {
          com.dalrenia.forte.ddeproject.DDEServer.LinkEndRequest evt = new com.dalrenia.forte.ddeproject.DDEServer.LinkEndRequest();
          evt.qqSource = qqSource;
          evt.item = item;
          EventHandle handle = new EventHandle(evt);
          return handle;

          
        }
      }
      
      public static class LinkStartRequest extends UDSEvent {

        public TextData item;

        /**
         * Like LinkEndRequest, records only the item and source, leaving out any client.
         */
        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource, TextData item) {
          com.dalrenia.forte.ddeproject.DDEServer.LinkStartRequest evt = new com.dalrenia.forte.ddeproject.DDEServer.LinkStartRequest();
          evt.qqSource = qqSource;
          evt.item = item;
          EventHandle handle = new EventHandle(evt);
          return handle;

          
        }
      }


      public static class PutItemRequest extends UDSEvent {
        public DDEClient client;
        /**
         * Key to pair this request with a later putItemResponse call for the same client.
         */
        public int putItemID;
        public TextData item;
        public TextData text;

        /**
         * Arguments are copied in declaration order with no validation; text may be null.
         */
        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource,DDEClient client, int putItemID, TextData item, TextData text) {
          com.dalrenia.forte.ddeproject.DDEServer.PutItemRequest evt = new com.dalrenia.forte.ddeproject.DDEServer.PutItemRequest();
          evt.qqSource = qqSource;
          evt.client = client;
          evt.putItemID = putItemID;
          evt.item = item;
          evt.text = text;
          EventHandle handle = new EventHandle(evt);
          return handle;

          
        }
        
      }


}
